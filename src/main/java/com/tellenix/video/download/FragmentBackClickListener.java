/*
 * Calls finish on the PlayAndDownloadFragment it was built with when its back button is tapped.
 */
package com.tellenix.video.download;

import android.view.View;

class FragmentBackClickListener implements View.OnClickListener {
	final PlayAndDownloadFragment fragment;

	FragmentBackClickListener(PlayAndDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.finish();
	}
}

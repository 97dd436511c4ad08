/*
 * Click handler that finishes the AboutUs activity it was built with, whichever view was clicked.
 */
package com.tellenix.mainboard;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUs aboutUs;

	AboutUsBackListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public void onClick(View v) {
		aboutUs.finish();
	}
}

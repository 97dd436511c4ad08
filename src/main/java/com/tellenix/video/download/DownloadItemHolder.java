/*
 * Holds one list row's title view and action button, tied to the owning video list activity.
 */
package com.tellenix.video.download;

import android.widget.Button;
import android.widget.TextView;

class DownloadItemHolder {
    TextView titleView;
    Button actionButton;
    final PlayAndDownloadFragment fragment;

    DownloadItemHolder(PlayAndDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

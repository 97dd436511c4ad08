/*
 * Forwards each change of the settings popup's full-screen switch to TopicActivity.setFullScreen,
 * and the checked state decides whether full screen is turned on or off.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

/** Settings popup: full screen on or off. */
class FullscreenToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    FullscreenToggleListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setFullScreen(isChecked);
    }

};

/*
 * Stores the night-theme switch in the static ExamActivity.nightMode and then calls
 * applyNightMode, so the flag is already updated when the screen applies the theme.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

/** Settings popup: night theme on or off. */
class ThemeToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    ThemeToggleListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ExamActivity.nightMode = isChecked;
        activity.applyNightMode();
    }

};

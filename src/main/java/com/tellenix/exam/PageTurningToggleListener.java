/*
 * Copies each change of the settings popup's page-turning switch into the static
 * ExamActivity.pageTurning flag, which is shared across screens; this listener redraws nothing
 * itself.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

/** Settings popup: the page-turning slide on or off. */
class PageTurningToggleListener implements CompoundButton.OnCheckedChangeListener {
    
    final TopicActivity activity;
    final PopupWindow popup;
    
    PageTurningToggleListener(TopicActivity activity, PopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ExamActivity.pageTurning = isChecked;
    }

};

/*
 * Flips the shared static TopicActivity.noteModeSelected, then has the screen redraw the note
 * button so that its look follows the new state.
 */
package com.tellenix.exam;

import android.view.View;

/** 笔记: note mode on or off. */
class NoteClickListener implements View.OnClickListener {
    
    final TopicActivity activity;
    
    NoteClickListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TopicActivity.noteModeSelected = !TopicActivity.noteModeSelected;
        activity.updateNoteButton();
    }

};

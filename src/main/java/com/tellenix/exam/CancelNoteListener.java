package com.tellenix.exam;

import android.view.View;

/**
 * Closes the NoteDialogListener's dialog without saving; that dialog is only created once the note
 * button has been clicked.
 */
class CancelNoteListener implements View.OnClickListener {
    
    final NoteDialogListener noteDialog;
    
    CancelNoteListener(NoteDialogListener noteDialog) {
        this.noteDialog = noteDialog;
    }

    @Override
    public void onClick(View v) {
        noteDialog.dialog.dismiss();  
    }
        
};

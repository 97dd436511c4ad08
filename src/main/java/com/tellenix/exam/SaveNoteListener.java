/*
 * Save button of the note dialog. It trims the text and rejects an empty result with a toast,
 * leaving the dialog open. Otherwise it saves through NoteDialogListener.saveNote, closes the
 * dialog and redraws the topic flipper so the page shows the new note.
 */
package com.tellenix.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SaveNoteListener implements View.OnClickListener {
    
    final NoteDialogListener noteDialog;
    
    SaveNoteListener(NoteDialogListener noteDialog) {
        this.noteDialog = noteDialog;
    }

    @Override
    public void onClick(View v)  
    {  
        String note = noteDialog.noteInput.getText().toString().trim();  
          
        // TextUtils.isEmpty is true for null or zero length, so input of only spaces, trimmed to
        // "", is refused.
        if(TextUtils.isEmpty(note))  
        {  
            Toast.makeText(noteDialog.adapter.mContext,"请填写解析内容再提交", Toast.LENGTH_SHORT).show();  
        }  
        else  
        {  
            noteDialog.saveNote(note);  
            Toast.makeText(noteDialog.adapter.mContext,"解析已保存", Toast.LENGTH_SHORT).show();  
            noteDialog.dialog.dismiss();  
  
            // Runs only after saveNote has updated the topic in memory, so the redraw picks up the
            // new note.
            TopicActivity.topicFlipper.refreshAdapter(TopicActivity.topicAdapter);
        }  
    }  
        
};

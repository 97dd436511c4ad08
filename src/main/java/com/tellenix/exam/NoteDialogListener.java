/*
 * Opens and runs the note editor for the topic TopicActivity currently shows. A click builds an
 * AlertDialog from the note_submit layout, fills it with the stored note and limits input to 1000
 * characters. It wires the save and cancel buttons to SaveNoteListener and CancelNoteListener,
 * which reach back through dialog, noteInput and saveNote. As a TextWatcher it keeps the
 * "count/1000" label in step with the text. Loading and saving both use the topic at
 * TopicActivity.currentIndex, so a change of index while the dialog is open saves to a different
 * topic.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.database.AnswerRecord;
import com.tellenix.database.ExamDao;
import com.tellenix.tools.UserInfo;

class NoteDialogListener implements TextWatcher, View.OnClickListener {
    
    final TopicPagerAdapter adapter;
    
    /**
     * Replaced by a new dialog on every click; the save and cancel listeners close whichever one
     * was created last.
     */
    AlertDialog dialog;
    EditText noteInput;
    
    private Button saveButton;
    
    private Button cancelButton;
    
    private TextView wordCountView;
    
    /**
     * Counter format; with 37 characters typed the label reads "37/1000".
     */
    private String countFormat;
    
    NoteDialogListener(TopicPagerAdapter adapter) {
        this.adapter = adapter;
        countFormat = "%d/1000";
    }
    
    protected String loadNote(){
        // Looks up the stored note by the question id of the topic at the current index.
        return ExamDao.getNoteText(((Topic) TopicActivity.topics.get(TopicActivity.currentIndex)).getQuestionId(), adapter.mContext);
    }
    
    protected void saveNote(String note){
        // The record carries question id, note and main test item for ExamDao.saveNote. The
        // in-memory topic is updated afterwards so a redraw shows the new note without reloading.
        AnswerRecord record = new AnswerRecord();
        record.setQuestionId(((Topic) TopicActivity.topics.get(TopicActivity.currentIndex)).getQuestionId());
        record.setNote(note);
        record.setMainTestItem(((Topic) TopicActivity.topics.get(TopicActivity.currentIndex)).getMainTestItem());
        ExamDao.saveNote(adapter.mContext, record);
        ((Topic) TopicActivity.topics.get(TopicActivity.currentIndex)).setNote(note);
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        wordCountView.setText(String.format(countFormat, s.length()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void onClick(View v)  
    {  
        UserInfo user = UserInfo.getInstance().loadUser(adapter.mContext);    
        // The guest account only gets a register notice; the dialog below still opens.
        if(user.account.compareTo("guestZhongYiZH")==0)  
        {  
            Toast.makeText(adapter.mContext, adapter.mContext.getString(R.string.notice_guest_register), Toast.LENGTH_SHORT).show();       
        }  
        // The dialog is shown first and its window content replaced next, so the custom layout
        // fills the running dialog.
        dialog = new AlertDialog.Builder(adapter.mContext).create();  
        dialog.show();  
        Window window = dialog.getWindow();  
        window.setContentView(R.layout.note_submit);  
          
        noteInput = (EditText)window.findViewById(R.id.note_input);  
        wordCountView = (TextView)window.findViewById(R.id.note_word_left);  
        saveButton = (Button)window.findViewById(R.id.save_btn);  
        cancelButton = (Button)window.findViewById(R.id.cancel_btn);  
          
        // LengthFilter caps typed and pasted text at 1000 characters, matching the counter's
        // limit.
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});  
        String noteText = loadNote();  
        noteInput.setText(noteText);  
        // The watcher is attached after setText, so loading the saved note does not fire
        // afterTextChanged. The next line sets the counter by hand instead.
        noteInput.addTextChangedListener(NoteDialogListener.this);  
        wordCountView.setText(String.format(countFormat, noteInput.length()));  
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard show for the EditText inside this
        // AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
          
        saveButton.setOnClickListener(new SaveNoteListener(NoteDialogListener.this));  
        cancelButton.setOnClickListener(new CancelNoteListener(NoteDialogListener.this));  
    }  
        
};

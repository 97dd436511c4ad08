/*
 * Asks for confirmation before deleting the note stored on a topic. A null note only shows a toast
 * saying the analysis is already empty. Otherwise a dialog opens whose confirm button runs
 * DeleteConfirmListener and whose cancel button just closes it.
 */
package com.tellenix.exam;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class DeleteAnalysisListener implements View.OnClickListener {
    
    final TopicPagerAdapter adapter;
    final Topic topic;
    
    DeleteAnalysisListener(TopicPagerAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {

        // Only null is tested, so an empty-string note still opens the dialog.
        if (topic.note == null) {  
            Toast.makeText(adapter.mContext, "解析己为空", 1000).show();  
        } else {  
            AlertDialog.Builder builder = new AlertDialog.Builder(  
                    adapter.mContext);  
            builder.setMessage("您确定删除该解析吗？");  
            builder.setTitle("注意");  
            builder.setPositiveButton("确定", new DeleteConfirmListener(this));  
            builder.setNegativeButton("取消", null);  
            builder.create().show();  
        }  
    }
        
};

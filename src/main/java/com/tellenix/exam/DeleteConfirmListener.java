/*
 * Confirm action of the delete dialog. It deletes the stored analysis for the owner's topic by
 * question id, redraws the shared topic flipper from TopicActivity's adapter, then shows a success
 * toast.
 */
package com.tellenix.exam;

import android.content.DialogInterface;
import android.widget.Toast;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    final DeleteAnalysisListener owner;
    
    DeleteConfirmListener(DeleteAnalysisListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicPagerAdapter.deleteAnalysis(owner.adapter, owner.topic.questionId);  
        TopicActivity.topicFlipper.refreshAdapter(TopicActivity.topicAdapter);  
        Toast.makeText(owner.adapter.mContext, "删除成功", 1000).show();  
    }
        
};

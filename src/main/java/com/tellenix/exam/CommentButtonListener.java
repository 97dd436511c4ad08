/*
 * Opens the comment screen for a topic. The guest account only gets a toast. Any other user first
 * triggers NoteSyncManager.syncAll, then BlogCommentActivity starts with the topic's question id
 * under the "CurQuestionID" extra.
 */
package com.tellenix.exam;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.comment.BlogCommentActivity;
import com.tellenix.tools.NoteSyncManager;
import com.tellenix.tools.UserInfo;

class CommentButtonListener implements View.OnClickListener {
    
    final TopicPagerAdapter adapter;
    final Topic topic;
    
    CommentButtonListener(TopicPagerAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)  
    {  
        // The user is loaded again on each click, so a login made after the view was built is seen
        // here.
        UserInfo user = UserInfo.getInstance().loadUser(adapter.mContext);  
          
        // Compared against one fixed account name; any other account, including an empty one, goes
        // to the comment screen.
        if(user.account.compareTo("guestZhongYiZH")==0)  
        {  
            Toast.makeText(adapter.mContext, adapter.mContext.getString(R.string.guest_look_note), Toast.LENGTH_SHORT).show();  
        }  
        else  
        {  
              
            NoteSyncManager syncManager = new NoteSyncManager(adapter.mContext);  
            // Called on the click thread before startActivity; whether it waits for the sync
            // depends on NoteSyncManager.
            syncManager.syncAll();  
            Intent intent = new Intent();  
            intent.setClass(adapter.mContext, BlogCommentActivity.class);  
            intent.putExtra("CurQuestionID", this.topic.getQuestionId());  
            adapter.mContext.startActivity(intent);  
        }  
    }
        
};

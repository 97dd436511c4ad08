/*
 * Click handler for a typed answer. It stores the trimmed text of the input box on the topic, in
 * the exam field or the practice field as chosen by the shared ExamActivity.answerMode. It then
 * either warns that nothing was entered or moves to the next topic. In practice mode it also sets
 * the shared practiceAnswerGiven flag before moving on.
 */
package com.tellenix.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class AnswerSubmitListener implements View.OnClickListener {
    
    final TopicPagerAdapter adapter;
    final Topic topic;
    final EditText input;
    
    AnswerSubmitListener(TopicPagerAdapter adapter, Topic topic, EditText input) {
        this.adapter = adapter;
        this.topic = topic;
        this.input = input;
    }

    @Override
    public void onClick(View v)  
    {  
        // Clearing first means a blank entry leaves the field as "" instead of keeping an earlier
        // answer, and the check below relies on that.
        if(ExamActivity.answerMode==0)  
        {  
            topic.userAnswer = "";  
        }else  
        {  
            topic.practiceAnswer = "";  
        }  
         
        String answer = input.getText().toString().trim();  
        if(answer.compareTo("")!=0)  
        {  
            if(ExamActivity.answerMode==0)  
            {  
                topic.userAnswer = answer;  
            }else  
            {  
                topic.practiceAnswer = answer;  
            }  
             
        }  
          
        // getCurrentAnswer reads back the field just written, so input of only spaces trims to "",
        // shows the toast and does not advance.
        if (adapter.getCurrentAnswer(topic).compareTo("") == 0)  
        {  
             
            Toast.makeText(adapter.mContext, "您尚未作答", 500).show(); 
        }  
        else  
        {  
            if(ExamActivity.answerMode== 1)  
            {  
                ExamActivity.practiceAnswerGiven=true;  
            }  
            System.out.println(TopicActivity.currentIndex);  
            System.out.println(ExamActivity.topicCount);  
            adapter.showNextTopic();  
        }  
    }  

        
};

/*
 * Builds a multiple-choice answer from the topic's checkboxes into the exam or practice field, as
 * chosen by ExamActivity.answerMode. It seeds the field with "N", appends the first character of
 * each checked option's text, sorts the characters, then strips "N" once real letters are present.
 * With nothing checked the field stays "N" and a toast asks for a choice. Otherwise practice mode
 * sets practiceAnswerGiven and the adapter shows the next topic.
 */
package com.tellenix.exam;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.Arrays;

class MultiAnswerSubmitListener implements View.OnClickListener {
    
    final TopicPagerAdapter adapter;
    final Topic topic;
    
    MultiAnswerSubmitListener(TopicPagerAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view)  
    {  
        //默认插入一个“N”  
        if(ExamActivity.answerMode==0)  
        {  
            topic.userAnswer = "N";  
        }else  
        {  
            topic.practiceAnswer = "N";  
        }  
          
        // optionViews and optionTexts are read at the same index, so both lists must have the same
        // length and order.
        for (int i = 0; i < topic.optionViews.size(); i++) {  
            CheckBox check = (CheckBox) topic.optionViews.get(i);  
            String option = ((String) topic.optionTexts.get(i)).substring(0,  
                    1);  
            // The contains check against the field built so far adds a repeated option letter only
            // once.
            if (check.isChecked() && !adapter.getCurrentAnswer(topic).contains(option)) {  
                if(ExamActivity.answerMode==0)  
                {  
                    topic.userAnswer += option;  
                }else  
                {  
                    topic.practiceAnswer += option;  
                }  
            }  
        }  
        /*---根据插入的字符串顺序，进行重排序------*/  
        char[] chars = adapter.getCurrentAnswer(topic).toCharArray(); 
        // Sorting makes the result independent of list order: checking C then A builds "NCA",
        // which sorts to "ACN" and becomes "AC" once "N" is removed below.
        Arrays.sort(chars);  
        if(ExamActivity.answerMode==0)  
        {  
            topic.userAnswer = new String(chars);  
        }else  
        {  
            topic.practiceAnswer = new String(chars);   
        }  
          
        //已选择答案时删除“N”字符串  
        if (adapter.getCurrentAnswer(topic).compareTo("N") !=0 &&adapter.getCurrentAnswer(topic).contains("N"))  
        {  
            if(ExamActivity.answerMode==0)  
            {  
                topic.userAnswer = topic.userAnswer.replace("N", "");  
                  
            }else  
            {  
                topic.practiceAnswer = topic.practiceAnswer.replace("N", "");  
                  
            }  
              
        }  
          
        for(int i=0;i<topic.optionViews.size();i++){  
            Log.e("----------", "answer1:"+((CompoundButton)topic.optionViews.get(i)).getText().toString());  
        }  
        // Both "" and the bare seed "N" count as no selection.
        if (adapter.getCurrentAnswer(topic).compareTo("") == 0 || adapter.getCurrentAnswer(topic).compareTo("N")==0)  
        {  
             
            Toast.makeText(adapter.mContext, "您尚未选择任何答案", 500).show();  
          
        } else  
        {  
            if(ExamActivity.answerMode==1)  
            {  
                ExamActivity.practiceAnswerGiven=true;  
            }  
             System.out.println(TopicActivity.currentIndex);  
             System.out.println(ExamActivity.topicCount);  
            adapter.showNextTopic();  
            
        }  
    }  
        
};

/*
 * Radio-group handler for single-choice topics. A check sets practiceAnswerGiven in practice mode.
 * Then, unless ExamActivity.showLoginPrompt returns true, it stores the first character of the
 * chosen option's text as the exam or practice answer and tells the adapter to show the next
 * topic. Past the last topic it only shows a toast.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

class OptionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    
    final TopicPagerAdapter adapter;
    final Topic topic;
    
    OptionCheckedListener(TopicPagerAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {  
        if(ExamActivity.answerMode== 1)  
        {  
            ExamActivity.practiceAnswerGiven=true;  
        }  
        System.out.println(TopicActivity.currentIndex);  
        System.out.println(ExamActivity.topicCount);  
      // currentIndex is 0-based, so at index 3 the value passed is 4. When the prompt returns
      // true, no answer is stored and the pager stays put.
      if(ExamActivity.showLoginPrompt(adapter.mContext, TopicActivity.currentIndex+1)==true)  
      {  
            //不执行任何语句；  
             
      }else  
      {  
          // With topicCount 10, an index of 10 or above counts as past the end; indexes 0 to 9 are
          // answered.
          if(TopicActivity.currentIndex>ExamActivity.topicCount-1)  
          {  
              Toast.makeText(adapter.mContext, "已经是最后一题", 500).show();  
          }  
            else  
            {  
                for (int i = 0; i < topic.optionViews  
                        .size(); i++)  
                {  
                     
                    // Matching both the id and isChecked picks the one button the group just
                    // selected; option text starting with "B" stores "B".
                    if (checkedId == ((CompoundButton) topic.optionViews.get(i)).getId() 
                  && ((CompoundButton) topic.optionViews.get(i)).isChecked() == true)  
                    {  
                            if(ExamActivity.answerMode==0)  
                            {  
                              topic.userAnswer = ((String) topic.optionTexts.get(i))  
                                      .toString().substring(0, 1);  
                            }else  
                            {  
                                topic.practiceAnswer = ((String) topic.optionTexts.get(i))  
                                .toString().substring(0, 1);  
                            }  
                            adapter.showNextTopic();  
                    }  
                }  
            }
      }  
    }
        
};

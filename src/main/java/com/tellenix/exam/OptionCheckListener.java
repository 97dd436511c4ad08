/*
 * Checked-change handler for an option button. It uses the button's view id as an index into
 * topic.optionViews and into the adapter's checkedDrawables or uncheckedDrawables, sets that
 * view's checked state, and swaps its left drawable to match. View ids must therefore be 0-based
 * positions in the option list. The checked branch places the icon on the view at the stored
 * position, the unchecked branch on the view at the id.
 */
package com.tellenix.exam;

import android.widget.CompoundButton;

class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    
    final TopicPagerAdapter adapter;
    final Topic topic;
    final int position;
    
    OptionCheckListener(TopicPagerAdapter adapter, Topic topic, int position) {
        this.adapter = adapter;
        this.topic = topic;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {  
           int id = buttonView.getId();
        // The drawable arrays share the id index; id 2 picks checkedDrawables[2] or
        // uncheckedDrawables[2].
        if (isChecked) {
            ((CompoundButton) topic.optionViews.get(id)).setChecked(true);
            ((CompoundButton) topic.optionViews.get(this.position)).setCompoundDrawablesWithIntrinsicBounds(
                    adapter.checkedDrawables[id], 0, 0, 0);  
        }  
        else   
        {
            ((CompoundButton) topic.optionViews.get(id)).setChecked(false);
            
            ((CompoundButton) topic.optionViews.get(id)).setCompoundDrawablesWithIntrinsicBounds(
                    adapter.uncheckedDrawables[id], 0, 0, 0);   
        }
    }
        
};

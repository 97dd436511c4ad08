/*
 * Opens TopicActivity for a tapped row of the paper-rank list and passes the row through static
 * ExamActivity fields.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.TopicActivity;

class PaperrankItemClickListener implements AdapterView.OnItemClickListener
{

    final PaperrankMainPage paperrankPage;

    PaperrankItemClickListener( PaperrankMainPage paperrankmainpage )
    {
        paperrankPage = paperrankmainpage;
    }

    public void onItemClick( AdapterView adapterview, View view, int position, long id )
    {
        // The intent carries no extras. The list position goes only through
        // ExamActivity.historyIndex, and answerMode is reset to 0 first.
        ExamActivity.historyIndex = position;
        ExamActivity.answerMode = 0;
        paperrankPage.startActivity( new Intent( paperrankPage, TopicActivity.class ) );
    }
}

/*
 * Opens RankingByCredit for a tapped ranking row and passes that row's entry from
 * rankingPage.scores.
 */
package com.tellenix.mainboard;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tellenix.exam.ExamActivity;
import com.tellenix.exam.RankingByCredit;

class RankingItemClickListener implements AdapterView.OnItemClickListener
{

    final RankingMainPage rankingPage;

    RankingItemClickListener( RankingMainPage rankingmainpage )
    {
        rankingPage = rankingmainpage;
    }

    public void onItemClick( AdapterView adapterview, View view, int position, long id )
    {
        // flagI is set on ExamActivity before the launch. The row position indexes scores
        // directly, so a row without a matching entry throws ArrayIndexOutOfBoundsException.
        ExamActivity.flagI = true;
        Intent intent = new Intent( );
        intent.putExtra( "MyRankSelectID", rankingPage.scores[position] );
        intent.setClass( rankingPage, RankingByCredit.class );
        // Started for a result with request code 0.
        rankingPage.startActivityForResult( intent, 0 );
    }
}

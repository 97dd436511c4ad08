/*
 * A click listener that finishes the RankingMainPage it was built with.
 */
package com.tellenix.mainboard;

import android.view.View;

class RankingFinishListener implements View.OnClickListener
{

    final RankingMainPage rankingPage;

    RankingFinishListener( RankingMainPage rankingmainpage )
    {
        rankingPage = rankingmainpage;
    }

    public void onClick( View view )
    {
        rankingPage.finish( );
    }
}

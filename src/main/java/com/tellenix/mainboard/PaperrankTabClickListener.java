package com.tellenix.mainboard;

import android.graphics.Color;
import android.view.View;

class PaperrankTabClickListener implements View.OnClickListener
{

    final PaperrankMainPage paperrankPage;
    private int tabIndex;

    public PaperrankTabClickListener( PaperrankMainPage paperrankmainpage, int i )
    {
        paperrankPage = paperrankmainpage;
        tabIndex = 0;
        tabIndex = i;
        if( tabIndex == 1 )
        {
            paperrankmainpage.tabTextView1.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankmainpage.tabTextView2.setTextColor( Color.parseColor( "#ffffff" ) );
        } else
        {
            paperrankmainpage.tabTextView2.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankmainpage.tabTextView1.setTextColor( Color.parseColor( "#ffffff" ) );
        }
        return;
    }

    public void onClick( View view )
    {
        paperrankPage.viewPager.setCurrentItem( tabIndex );
        if( tabIndex == 1 )
        {
            paperrankPage.tabTextView1.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.tabTextView2.setTextColor( Color.parseColor( "#ffffff" ) );
            return;
        } else
        {
            paperrankPage.tabTextView2.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.tabTextView1.setTextColor( Color.parseColor( "#ffffff" ) );
            return;
        }
    }
}

/*
 * Switches the paper-rank ViewPager to a fixed tab when its label is tapped, and colors the two
 * labels to match.
 */
package com.tellenix.mainboard;

import android.graphics.Color;
import android.view.View;

class PaperrankTabClickListener implements View.OnClickListener
{

    final PaperrankMainPage paperrankPage;
    private int tabIndex;

    public PaperrankTabClickListener( PaperrankMainPage paperrankmainpage, int index )
    {
        paperrankPage = paperrankmainpage;
        tabIndex = index;
        // Each construction recolors the labels for its own index, so when listeners are built for
        // both tabs, the last one built decides the starting colors. Index 1 highlights text1, and
        // any other index highlights text2.
        if( tabIndex == 1 )
        {
            paperrankmainpage.text1.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankmainpage.text2.setTextColor( Color.parseColor( "#ffffff" ) );
        } else
        {
            paperrankmainpage.text2.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankmainpage.text1.setTextColor( Color.parseColor( "#ffffff" ) );
        }
    }

    public void onClick( View view )
    {
        // Moves the pager to this listener's tab, then sets the colors here as well, with the same
        // mapping as the constructor.
        paperrankPage.viewPager.setCurrentItem( tabIndex );
        if( tabIndex == 1 )
        {
            paperrankPage.text1.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.text2.setTextColor( Color.parseColor( "#ffffff" ) );
            return;
        } else
        {
            paperrankPage.text2.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.text1.setTextColor( Color.parseColor( "#ffffff" ) );
            return;
        }
    }
}

/*
 * Keeps the paper-rank tab strip in step with the ViewPager. On each page change it slides the
 * cursor image, swaps the two tab text colors and records the tab in ExamActivity.paperRankTab. It
 * shares currIndex with PaperrankMainPage and reads the old value as the animation's start before
 * overwriting it.
 */
package com.tellenix.mainboard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tellenix.exam.ExamActivity;

public class PaperrankPageListener
    implements ViewPager.OnPageChangeListener
{

    final PaperrankMainPage paperrankPage;
    int cursorWidth;

    public PaperrankPageListener( PaperrankMainPage paperrankmainpage )
    {
        paperrankPage = paperrankmainpage;
        // One cursor step is the image width plus its offset on both sides. It is read once here,
        // so offSet and bmpWidth must be set before this listener is built. For offSet 20 and
        // bmpWidth 100, a step is 140 px.
        cursorWidth = paperrankmainpage.offSet * 2 + paperrankmainpage.bmpWidth;
    }

    public void onPageScrollStateChanged( int state )
    {
    }

    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
    }

    public void onPageSelected( int position )
    {
        // Built before currIndex changes, so the animation starts from the old tab. Going from
        // page 0 to page 1 with a step of 140 moves X from 0 to 140.
        Animation animation = new TranslateAnimation( cursorWidth * paperrankPage.currIndex, cursorWidth * position, 0.0F, 0.0F );
        paperrankPage.currIndex = position;
        // Index 1 highlights text1, and any other index highlights text2, the same mapping
        // PaperrankTabClickListener uses.
        if( paperrankPage.currIndex == 1 )
        {
            paperrankPage.text1.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.text2.setTextColor( Color.parseColor( "#ffffff" ) );
        } else
        {
            paperrankPage.text2.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.text1.setTextColor( Color.parseColor( "#ffffff" ) );
        }
        // fillAfter keeps the cursor at the new tab once the 300 ms animation ends.
        animation.setFillAfter( true );
        animation.setDuration( 300L );
        paperrankPage.cursor.startAnimation( animation );
        ExamActivity.paperRankTab = paperrankPage.currIndex;
    }
}

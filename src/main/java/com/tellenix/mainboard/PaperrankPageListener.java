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
        cursorWidth = paperrankmainpage.cursorOffset * 2 + paperrankmainpage.cursorWidth;
    }

    public void onPageScrollStateChanged( int i )
    {
    }

    public void onPageScrolled( int i, float f, int j )
    {
    }

    public void onPageSelected( int i )
    {
        Animation animation = new TranslateAnimation( cursorWidth * paperrankPage.selectedIndex, cursorWidth * i, 0.0F, 0.0F );
        paperrankPage.selectedIndex = i;
        if( paperrankPage.selectedIndex == 1 )
        {
            paperrankPage.tabTextView1.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.tabTextView2.setTextColor( Color.parseColor( "#ffffff" ) );
        } else
        {
            paperrankPage.tabTextView2.setTextColor( Color.parseColor( "#6496d8" ) );
            paperrankPage.tabTextView1.setTextColor( Color.parseColor( "#ffffff" ) );
        }
        animation.setFillAfter( true );
        animation.setDuration( 300L );
        paperrankPage.cursorImage.startAnimation( animation );
        ExamActivity.counterF = paperrankPage.selectedIndex;
    }
}

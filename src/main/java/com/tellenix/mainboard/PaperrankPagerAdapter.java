package com.tellenix.mainboard;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PaperrankPagerAdapter extends PagerAdapter
{
    final PaperrankMainPage paperrankPage;
    private List pageViews;

    public PaperrankPagerAdapter( PaperrankMainPage paperrankmainpage, List list )
    {
        paperrankPage = paperrankmainpage;
        pageViews = list;
    }

    public void destroyItem( ViewGroup viewgroup, int i, Object obj )
    {
        viewgroup.removeView( (View)pageViews.get( i ) );
    }

    public int getCount( )
    {
        return pageViews.size( );
    }

    public Object instantiateItem( ViewGroup viewgroup, int i )
    {
        viewgroup.addView( (View)pageViews.get( i ), 0 );
        return pageViews.get( i );
    }

    public boolean isViewFromObject( View view, Object obj )
    {
        return view == obj;
    }
}

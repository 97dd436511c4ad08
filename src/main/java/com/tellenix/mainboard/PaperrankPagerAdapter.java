/*
 * Adapts a list of page views to a ViewPager and uses each view itself as its page key.
 */
package com.tellenix.mainboard;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PaperrankPagerAdapter extends PagerAdapter
{
    final PaperrankMainPage paperrankPage;
    /**
     * Held by reference, so getCount follows the list's current size.
     */
    private List pageViews;

    public PaperrankPagerAdapter( PaperrankMainPage paperrankmainpage, List list )
    {
        paperrankPage = paperrankmainpage;
        pageViews = list;
    }

    public void destroyItem( ViewGroup viewgroup, int position, Object obj )
    {
        // Removes the page view the pager no longer keeps.
        viewgroup.removeView( (View)pageViews.get( position ) );
    }

    public int getCount( )
    {
        return pageViews.size( );
    }

    public Object instantiateItem( ViewGroup viewgroup, int position )
    {
        // Each page is added at child index 0, and the same view is returned as its key, which is
        // what the identity test in isViewFromObject expects.
        viewgroup.addView( (View)pageViews.get( position ), 0 );
        return pageViews.get( position );
    }

    public boolean isViewFromObject( View view, Object obj )
    {
        return view == obj;
    }
}

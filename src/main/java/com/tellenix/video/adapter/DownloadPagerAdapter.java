/*
 * Feeds a pager with the fragments of the list it is given: page i is element i. The list is kept
 * by reference, so later changes to it show up in getItem and getCount.
 */
package com.tellenix.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the download list: the fragments in the order given.
 */
public class DownloadPagerAdapter extends FragmentPagerAdapter {
	private ArrayList fragments;

	public DownloadPagerAdapter(FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Elements are cast one by one, so an entry that is not a Fragment fails here with
		// ClassCastException.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

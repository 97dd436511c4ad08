package com.lurencun.android.support.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CommonAdapter of the lurencun Android support widgets: a BaseAdapter over a
 * list that a subclass draws, one row at a time, in createView.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
	protected List<T> mDataCacheList = new ArrayList<T>();
	protected LayoutInflater mInflater;
	protected Context mContext;

	public CommonAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/** Replaces the rows and redraws. */
	public void updateDataCache(List<T> data) {
		mDataCacheList = data == null ? new ArrayList<T>() : data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataCacheList.size();
	}

	@Override
	public T getItem(int position) {
		return mDataCacheList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(mInflater, getItem(position), position, convertView, parent);
	}

	protected abstract View createView(LayoutInflater inflater, T data, int position, View convertView,
			ViewGroup parent);
}

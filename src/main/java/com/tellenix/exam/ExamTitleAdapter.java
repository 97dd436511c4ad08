/*
 * Shows each title string as a row inflated from the given layout, with a left icon for two
 * specific titles. Each title has its own SharedPreferences file, named after the title. A
 * positive "ShareNum" in it hides the share text and replaces the lock image with an arrow.
 * Tapping the share text raises that count, redraws the list and starts the share intent, so the
 * row shows as unlocked on the next draw.
 */
package com.tellenix.exam;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.mainboard.ExamMainActivity;
import com.tellenix.tools.UserInfo;

public class ExamTitleAdapter extends ArrayAdapter
{
	private Context context;
	private int layoutResId;

	public ExamTitleAdapter(Context context, int viewResourceId, String[] titles)
	{
		super(context, viewResourceId, titles);
		this.context = context;
		this.layoutResId = viewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String title = (String) getItem(position);
		// A new container is built on every call and convertView is ignored, so no row can carry
		// over the unlocked state of another title.
		LinearLayout linearLayout = new LinearLayout(getContext());
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResId, linearLayout, true);
		TextView titleView = (TextView) linearLayout
				.findViewById(R.id.tv_text_text);
		if (title.equals("试题测试"))
		{
			Drawable left = getContext().getResources().getDrawable(
					R.drawable.tream_test_icon);
			// setCompoundDrawables draws using the drawable's own bounds, so they must be set
			// first: intrinsic width and minimum height.
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getMinimumHeight());
			titleView.setCompoundDrawables(left, null, null, null);
		}
		if (title.equals("试题练习"))
		{
			Drawable left = getContext().getResources().getDrawable(
					R.drawable.tream_ererciseicon_new);
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getMinimumHeight());
			titleView.setCompoundDrawables(left, null, null, null);
		}

		// The file is chosen by title text, so two rows with the same title share one count.
		SharedPreferences pref = context.getSharedPreferences(title,
				Context.MODE_PRIVATE);
		int shareCount = pref.getInt("ShareNum", 0);
		if (shareCount > 0)
		{
			TextView shareText = (TextView) linearLayout
					.findViewById(R.id.tv_share_text);
			shareText.setVisibility(View.INVISIBLE);
			ImageView lockImage = (ImageView) linearLayout
					.findViewById(R.id.tv_lock_img);
			lockImage.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.ic_arrow));
		}

		// 分享 shares the app as the menu does and counts the share in the row's ShareNum.
		linearLayout.findViewById(R.id.tv_share_text).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// commit writes synchronously, so the redraw requested next already reads the
				// raised count.
				pref.edit().putInt("ShareNum", pref.getInt("ShareNum", 0) + 1).commit();
				notifyDataSetChanged();
				context.startActivity(ExamMainActivity.shareIntent(context, UserInfo.getInstance().loadUser(context)));
			}
		});

		titleView.setText(title);
		return linearLayout;
	}
}

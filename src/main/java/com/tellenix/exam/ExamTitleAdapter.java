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

	public ExamTitleAdapter(Context context, int viewResourceId, String[] paperName)
	{
		super(context, viewResourceId, paperName);
		this.context = context;
		this.layoutResId = viewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String countryName = (String) getItem(position);
		LinearLayout linearLayout = new LinearLayout(getContext());
		String inflater = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(inflater);
		li.inflate(layoutResId, linearLayout, true);
		TextView TVtextId = (TextView) linearLayout
				.findViewById(R.id.tv_text_text);
		if (countryName.toString().equals("试题测试"))
		{
			Drawable left = getContext().getResources().getDrawable(
					R.drawable.tream_test_icon);
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getMinimumHeight());
			TVtextId.setCompoundDrawables(left, null, null, null);
		}
		if (countryName.toString().equals("试题练习"))
		{
			Drawable left = getContext().getResources().getDrawable(
					R.drawable.tream_ererciseicon_new);
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getMinimumHeight());
			TVtextId.setCompoundDrawables(left, null, null, null);
		}

		SharedPreferences pref = context.getSharedPreferences(countryName,
				Context.MODE_PRIVATE);
		int ShareNum = pref.getInt("ShareNum", 0);
		if (ShareNum > 0)
		{
			TextView userUrl = (TextView) linearLayout
					.findViewById(R.id.tv_share_text);
			userUrl.setVisibility(View.INVISIBLE);
			ImageView userImg = (ImageView) linearLayout
					.findViewById(R.id.tv_lock_img);
			userImg.setImageDrawable(getContext().getResources().getDrawable(
					R.drawable.ic_arrow));
		}

		// 分享 shares the app as the menu does and counts the share in the row's ShareNum.
		linearLayout.findViewById(R.id.tv_share_text).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pref.edit().putInt("ShareNum", pref.getInt("ShareNum", 0) + 1).commit();
				notifyDataSetChanged();
				context.startActivity(ExamMainActivity.shareIntent(context, UserInfo.getInstance().loadUser(context)));
			}
		});

		TVtextId.setText(countryName.toString());
		return linearLayout;
	}
}

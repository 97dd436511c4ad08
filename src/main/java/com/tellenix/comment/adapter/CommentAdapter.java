/*
 * Keeps its own list of comments, which callers fill through appendComments or replaceComments,
 * and turns each entry into a row view in getView, reusing recycled rows. Each bind sets a new
 * click listener on the praise count that starts a PraiseTask with this adapter and the row's
 * position. The RestTemplate is static, so it is shared by every instance of the class.
 */
package com.tellenix.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellenix.ZhongYiZongHe.R;
import com.tellenix.comment.model.Comment;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.client.RestTemplate;

/**
 * CommentAdapter binds comments to the rows of the comment list.
 * Each row shows the author, time, content and the number of praises; tapping the praise count praises the comment.
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * Static, so every CommentAdapter, and any code in this package that reads the field, uses
	 * this one instance.
	 */
	static final RestTemplate restTemplate = new RestTemplate();

	final Activity activity;
	/**
	 * Owned by the adapter: addAll copies the given elements in, so later changes to a list passed
	 * to appendComments or replaceComments do not show here.
	 */
	final List<Comment> comments = new ArrayList<Comment>();

	public CommentAdapter(Activity activity) {
		this.activity = activity;
	}

	public void appendComments(List<Comment> more) {
		comments.addAll(more);
	}

	public void replaceComments(List<Comment> fresh) {
		// Clears first so a refresh replaces the rows instead of adding to them; an empty list
		// leaves the adapter with no rows.
		comments.clear();
		comments.addAll(fresh);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so a row's id changes when rows are added or replaced
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a null convertView inflates the layout, with attachToRoot false because the list
		// attaches the row itself; a recycled row is refilled in place.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.comment_list_item, parent, false);
		}
		Comment comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(comment.getHideUsername());
		((TextView) convertView.findViewById(R.id.date)).setText(comment.getTime());
		((TextView) convertView.findViewById(R.id.content)).setText(comment.getContent());
		TextView praise = (TextView) convertView.findViewById(R.id.commentList_item_tv_praise);
		praise.setText(String.valueOf(comment.getFavorite()));
		// The selected state and the icon both follow isFavorited, e.g. a praised comment gets
		// icon_favor2. They are set on every bind because a recycled row may still show the
		// previous comment's state.
		praise.setSelected(comment.isFavorited());
		praise.setCompoundDrawablesWithIntrinsicBounds(
				comment.isFavorited() ? R.drawable.icon_favor2 : R.drawable.icon_favor1, 0, 0, 0);
		// A new listener on each bind makes a recycled row act on the position it now shows, not
		// the one it showed before; position is final so the anonymous class can capture it.
		praise.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new PraiseTask(CommentAdapter.this).execute(new Integer[]{position});
			}
		});
		return convertView;
	}
}

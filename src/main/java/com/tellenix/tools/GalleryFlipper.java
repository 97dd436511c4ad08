package com.tellenix.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.tellenix.exam.ExamActivity;

/**
 * A horizontal flipper that shows one page of its adapter at a time. A swipe to the left shows
 * the next page and a swipe to the right the previous one; there is no wrap-around at either
 * end. The listener hears of every page shown.
 */
public class GalleryFlipper extends FrameLayout {

	public interface OnTopicChangeListener {
		void onTopicChanged(int index);
	}

	private Adapter adapter;
	private int position = 0;
	private int animationDuration = 0;
	private float downX;
	private boolean swiping = false;
	private OnTopicChangeListener listener;

	public GalleryFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimationDuration(int duration) {
		animationDuration = duration;
	}

	public void setOnTopicChangeListener(OnTopicChangeListener listener) {
		this.listener = listener;
	}

	/** Takes a new adapter and starts again at its first page. */
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		showTopic(0);
	}

	/** Draws the page at the current position again, from the given adapter. */
	public void refreshAdapter(Adapter adapter) {
		this.adapter = adapter;
		showTopic(position);
	}

	/** Shows the page at index; an index out of range leaves the page as it is. */
	public void showTopic(int index) {
		if (adapter == null || index < 0 || index >= adapter.getCount()) {
			return;
		}
		int direction = index - position;
		position = index;
		removeAllViews();
		View page = adapter.getView(index, null, this);
		addView(page);
		// Page turning slides the new page in from the side it was swiped from.
		if (ExamActivity.pageTurning && direction != 0 && animationDuration > 0) {
			TranslateAnimation slide = new TranslateAnimation(direction > 0 ? getWidth() : -getWidth(), 0, 0, 0);
			slide.setDuration(animationDuration);
			page.startAnimation(slide);
		}
		if (listener != null) {
			listener.onTopicChanged(index);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A clear horizontal move is taken from the page, so a swipe over a button or a list
		// still turns the page.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			swiping = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 30) {
			swiping = true;
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouchEvent(event);
	}

	/** Follows a swipe and turns the page when it ends more than 80 pixels away. */
	public boolean handleTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			float distance = event.getX() - downX;
			swiping = false;
			if (distance < -80) {
				showTopic(position + 1);
			} else if (distance > 80) {
				showTopic(position - 1);
			}
		}
		return true;
	}
}

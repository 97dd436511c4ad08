package com.tellenix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The one-line input field of the login, register, password and unbind screens.
 */
public class LineEditText extends EditText {

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

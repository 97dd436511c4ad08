/*
 * Declares two setters that each receive a single View.
 */
package com.tellenix.tools;

import android.view.View;

public abstract interface EmptyViewBinder {
	public abstract void setListView(View view);

	public abstract void setEmptyView(View view);
}

/*
 * A single process-wide list that screens add themselves to. getInstance creates it lazily under
 * the class lock, so concurrent first calls share one instance.
 */
package com.tellenix.mainboard;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the screens that registered themselves (the login screen does).
 */
public class ActivityStack {
	private static ActivityStack instance;
	/**
	 * Kept in insertion order; a screen added twice appears twice.
	 */
	private final List<Activity> activities = new LinkedList<Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}

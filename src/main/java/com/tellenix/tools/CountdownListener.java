/*
 * Callback with one method, meant to run when a countdown ends.
 */
package com.tellenix.tools;

public interface CountdownListener {
	public void onCountdownFinished();
}

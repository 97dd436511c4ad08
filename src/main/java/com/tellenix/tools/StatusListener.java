/*
 * Callback receiving plain status messages, used by FtpHelper's delete operation.
 */
package com.tellenix.tools;

public interface StatusListener
{
	public void onMessage(String msg);
}

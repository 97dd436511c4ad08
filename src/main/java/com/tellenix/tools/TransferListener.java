/*
 * Callback for upload status messages with a progress value and the affected file.
 */
package com.tellenix.tools;

import java.io.File;

public interface TransferListener
{

	public void onTransferEvent(String msg, long progress, File file);
}

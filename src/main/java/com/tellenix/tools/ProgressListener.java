/*
 * Callback for download status messages, a 0–100 percentage and the saved file.
 */
package com.tellenix.tools;

import java.io.File;

public interface ProgressListener {
	public void onProgress(String msg, long progress, File file);
}

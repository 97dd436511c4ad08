// Stand-in for the CC (bokecc) video SDK's download callbacks, as the app implements them.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {
	void handleProcess(long downloaded, long total, String videoId);

	void handleException(DreamwinException e, int status);

	void handleStatus(String videoId, int status);

	void handleCancel(String videoId);
}

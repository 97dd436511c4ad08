// Stand-in for the CC (bokecc) video SDK's error codes: only the code the download stand-in
// reports, with the Value() its callers read.
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
	NETWORK_ERROR(1);

	private final int value;

	ErrorCode(int value) {
		this.value = value;
	}

	public int Value() {
		return value;
	}
}

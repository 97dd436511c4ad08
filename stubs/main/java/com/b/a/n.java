package com.b.a;

/**
 * Stand-in for the decode result class of the QR library that the scanner was built with, known
 * here only by its shrunk name: it carries the decoded text, read through a(). The decoding itself
 * is done by com.google.zxing (see CaptureActivityHandler), which hands its text to this class.
 */
public final class n {
	private final String text;

	public n(String text) {
		this.text = text;
	}

	public String a() {
		return text;
	}
}

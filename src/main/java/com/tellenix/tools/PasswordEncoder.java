package com.tellenix.tools;

import java.security.MessageDigest;

/**
 * Turns a password into the key that is stored and sent to the server: the 32 hex digits of its
 * MD5, the same for the same text, so it fits a '#'-separated socket field and a URL path.
 */
public class PasswordEncoder {

	public String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Holds one compass entry's text, with newlines stripped by the setter.
 */
package com.tellenix.tools;

import java.io.Serializable;

public class CompassChild implements Serializable {
	String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text.replace("\n", "");
	}

}

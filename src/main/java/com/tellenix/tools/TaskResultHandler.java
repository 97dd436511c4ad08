/*
 * Receives SocketRequestTask's MSG_FAILED messages; the switch has no cases, so every message is
 * dropped.
 */
package com.tellenix.tools;

import android.os.Handler;
import android.os.Message;

class TaskResultHandler extends Handler {
	final SocketRequestTask owner;

	TaskResultHandler(SocketRequestTask owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		}
	}
}

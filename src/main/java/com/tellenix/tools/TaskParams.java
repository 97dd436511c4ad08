/*
 * Request input: taskType holds a TaskType ordinal, and userName, password and token form the
 * login command.
 */
package com.tellenix.tools;

public class TaskParams {

	final SocketRequestTask owner;
	public Integer taskType;
	public String userName;
	public String password;
	public String token;

	public TaskParams(SocketRequestTask owner) {
		this.owner = owner;
	}
}

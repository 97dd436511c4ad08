package com.tellenix.comment.model;

/**
 * Comment is one note (analysis) written by a user on a question
 */
public class Comment {
	private String questionId;
	private String content;
	/** the author's account, used to identify the comment when praising it */
	private String username;
	/** the author's name as shown to others */
	private String hideUsername;
	private String time;
	/** number of praises */
	private int favorite;
	/** whether the current user has praised this comment */
	private boolean favorited;
	private int type;

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHideUsername() {
		return hideUsername;
	}

	public void setHideUsername(String hideUsername) {
		this.hideUsername = hideUsername;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getFavorite() {
		return favorite;
	}

	public void setFavorite(int favorite) {
		this.favorite = favorite;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public void setType(int type) {
		this.type = type;
	}
}

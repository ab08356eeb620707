/*
 * Holds the status, type and message shared by server replies and by results handed to the game;
 * subclasses add their own fields and inherit objToStr for JSON output.
 */
package com.pritatix.sdk.bean;

import com.google.gson.Gson;

/**
 * 服务器返回的基础结构：状态、类型和消息
 */
public class BaseBean {
	private String status;
	private String type;
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 转为json字符串
	 */
	public String objToStr() {
		// Gson serializes the runtime class, so a subclass instance yields its own fields together
		// with these three; by default Gson drops null fields.
		return new Gson().toJson(this);
	}
}

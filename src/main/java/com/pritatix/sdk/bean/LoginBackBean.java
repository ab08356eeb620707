/*
 * Carries the login, logout or exit result handed back to the game. It combines the account fields
 * below with the status, type and message inherited from BaseBean, so objToStr emits one flat JSON
 * object with all of them.
 */
package com.pritatix.sdk.bean;

/**
 * 返回给游戏的登录、注销、退出结果
 */
public class LoginBackBean extends BaseBean {
	/**
	 * Every field is a String, including flags such as bind, adult and isGuest, so they serialize
	 * as JSON strings rather than numbers or booleans. A field left unset stays null and is
	 * dropped by objToStr.
	 */
	private String userId;
	private String userName;
	private String game;
	private String channelNo;
	private String memo;
	private String statusCode;
	private String bind;
	private String token;
	private String adult;
	private String registTime;
	private String isGuest;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAdult() {
		return adult;
	}

	public void setAdult(String adult) {
		this.adult = adult;
	}

	public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public String getIsGuest() {
		return isGuest;
	}

	public void setIsGuest(String isGuest) {
		this.isGuest = isGuest;
	}
}

/*
 * Holds an account server reply (login credentials, binding, cookie, real-name and age flags,
 * registration and warning dates) on top of the BaseBean status. The static getReturnMessage turns
 * a status code into a user-facing Chinese text.
 */
package com.pritatix.sdk.bean;

import com.pritatix.sdk.util.BaseConstantUtil;

/**
 * 账号服务器返回的数据
 */
public class HttpReturnBean extends BaseBean {
	/**
	 * When Gson fills this class, as HttpUtil.httpPostJson does for any class it is given, JSON
	 * keys map to these field names one to one. Keys with no matching field are ignored, and
	 * absent keys leave the field null. Every field is a String, so numeric values arrive as text.
	 */
	private String username;
	private String userpwd;
	private String sid;
	private String bind;
	private String cookie;
	private String isFast;
	private String realNameAuth;
	private String adult;
	private String registTime;
	private String warnEndDate;
	private String bindPhone;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserpwd() {
		return userpwd;
	}

	public void setUserpwd(String userpwd) {
		this.userpwd = userpwd;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getBind() {
		return bind;
	}

	public void setBind(String bind) {
		this.bind = bind;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getIsFast() {
		return isFast;
	}

	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}

	public String getRealNameAuth() {
		return realNameAuth;
	}

	public void setRealNameAuth(String realNameAuth) {
		this.realNameAuth = realNameAuth;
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

	public String getWarnEndDate() {
		return warnEndDate;
	}

	public void setWarnEndDate(String warnEndDate) {
		this.warnEndDate = warnEndDate;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	/**
	 * 服务器状态码对应的说明
	 */
	public static String getReturnMessage(String status) {
		// Each test calls equals on the constant, so a null status matches none of them and falls
		// through to "失败". For example, a status equal to HTTP_RESULT_PWD returns "密码有误". Any code
		// that is not listed also gets "失败".
		if (BaseConstantUtil.HTTP_RESULT_SUC.equals(status)) {
			return "成功";
		} else if (BaseConstantUtil.HTTP_RESULT_GAME.equals(status)) {
			return "游戏没有签约";
		} else if (BaseConstantUtil.HTTP_RESULT_PHONE_IMEI.equals(status)) {
			return "参数不正确";
		} else if (BaseConstantUtil.HTTP_RESULT_PWD.equals(status)) {
			return "密码有误";
		} else if (BaseConstantUtil.HTTP_RESULT_USERNAME.equals(status)) {
			return "用户名有误";
		} else if (BaseConstantUtil.HTTP_RESULT_USER.equals(status)) {
			return "用户不存在或已冻结";
		} else if (BaseConstantUtil.HTTP_RESULT_PARAM.equals(status)) {
			return "参数有误";
		} else if (BaseConstantUtil.HTTP_RESULT_COOKIE.equals(status)) {
			return "cookie过期";
		}
		return "失败";
	}
}

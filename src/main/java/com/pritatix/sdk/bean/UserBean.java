/*
 * Holds a user's account, session, device, role and app-version details, and also serves as the
 * parameter object for account requests. toString does not describe the object: it builds a
 * URL-encoded form body from a fixed subset of fields, ready to be passed as the params of
 * HttpUtil.httpPost. Fields outside that subset stay local and are never put on the wire by
 * toString.
 */
package com.pritatix.sdk.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户信息，也是登录、注册、激活等请求的参数
 */
public class UserBean extends BaseBean {
	/**
	 * Fields such as userId, pwd, bind, token, realNameAuth, roleId and notifyUrl are absent from
	 * the toString table, so setting them has no effect on the form body.
	 */
	private String userId;
	private String username;
	private String userpwd;
	private String pwd;
	private String sid;
	private String bind;
	private String key;
	private String cookie;
	private String token;
	private String game;
	private String channelNo;
	private String isFast;
	private String realNameAuth;
	private String adult;
	private String registTime;
	private String warnEndDate;
	private String warnCount;
	private String privacyEndDate;
	private String imei;
	private String phoneNum;
	private String phoneModel;
	private String os;
	private String serial;
	private String media;
	private String url;
	private String roleId;
	private String roleName;
	private String zoneId;
	private String zoneName;
	private String notifyUrl;
	private String phoneBind;
	/**
	 * versionCode is an int, so it defaults to 0 and, once boxed in toString, is never null; it is
	 * always sent, even when unset.
	 */
	private int versionCode;
	private String versionName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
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

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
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

	public String getWarnCount() {
		return warnCount;
	}

	public void setWarnCount(String warnCount) {
		this.warnCount = warnCount;
	}

	public String getPrivacyEndDate() {
		return privacyEndDate;
	}

	public void setPrivacyEndDate(String privacyEndDate) {
		this.privacyEndDate = privacyEndDate;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPhoneBind() {
		return phoneBind;
	}

	public void setPhoneBind(String phoneBind) {
		this.phoneBind = phoneBind;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * 请求表单：有值的请求参数拼成 key=value&...，值按utf-8编码
	 */
	@Override
	public String toString() {
		// The rows fix both which fields are sent and the order of the pairs. Adding a field here
		// puts it on the wire; the key text is appended as written, without encoding.
		Object[][] params = {
				{"username", username},
				{"userpwd", userpwd},
				{"sid", sid},
				{"game", game},
				{"channelNo", channelNo},
				{"key", key},
				{"cookie", cookie},
				{"serial", serial},
				{"imei", imei},
				{"phoneNum", phoneNum},
				{"phoneModel", phoneModel},
				{"os", os},
				{"media", media},
				{"versionCode", versionCode},
				{"versionName", versionName},
		};
		StringBuilder sb = new StringBuilder();
		for (Object[] param : params) {
			// Only null values are skipped. An empty string is still sent, as "key=" with nothing
			// after the equals sign. For example, username "tom", game "g1", versionCode 3 and all
			// other fields null give "username=tom&game=g1&versionCode=3".
			if (param[1] == null) {
				continue;
			}
			// The "&" is added before every pair except the first appended one, so the result
			// never begins or ends with "&", and an object with nothing set gives an empty string.
			if (sb.length() > 0) {
				sb.append("&");
			}
			try {
				// URLEncoder uses form encoding: "a b&c" becomes "a+b%26c", so spaces and
				// separators inside a value cannot break the key=value&... layout.
				sb.append(param[0]).append("=").append(URLEncoder.encode(String.valueOf(param[1]), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java runtime must support, so this raw, unencoded
				// branch is reached only if encode throws for that reason.
				sb.append(param[0]).append("=").append(param[1]);
			}
		}
		return sb.toString();
	}
}

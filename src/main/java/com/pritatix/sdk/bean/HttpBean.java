/*
 * Carries a request URL; getHttpUrl returns the same value as getUrl.
 */
package com.pritatix.sdk.bean;

/**
 * 带请求地址的参数类
 */
public class HttpBean {
	protected String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHttpUrl() {
		return url;
	}
}

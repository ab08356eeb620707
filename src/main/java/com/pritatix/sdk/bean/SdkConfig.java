/*
 * Holds the SDK configuration: a token, the base URLs of the pay, login, account, kernel, log,
 * help and bbs services, and four lists of name/value pairs for API paths, channels, plugs and pay
 * ways. Only token has a setter; the other values come from deserialization.
 */
package com.pritatix.sdk.bean;

import java.util.List;

/**
 * SDK配置：服务器地址、接口、渠道、插件和支付方式的参数
 */
public class SdkConfig {
	private String token;
	private String payUrl;
	private String loginUrl;
	private String accountUrl;
	private String kernelUrl;
	private String logUrl;
	private String helpUrl;
	private String bbsUrl;
	/**
	 * Each list is made of Config name/value pairs, so looking up an entry by name means scanning
	 * the list. A list stays null if the source data has no such key.
	 */
	private List<Config> urlApis;
	private List<Config> channels;
	private List<Config> plugs;
	private List<Config> payWays;

	/**
	 * A single name/value pair. Both parts are Strings, so numeric or boolean settings are kept as
	 * text.
	 */
	public static class Config {
		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public String getAccountUrl() {
		return accountUrl;
	}

	public String getKernelUrl() {
		return kernelUrl;
	}

	public String getLogUrl() {
		return logUrl;
	}

	public String getHelpUrl() {
		return helpUrl;
	}

	public String getBbsUrl() {
		return bbsUrl;
	}

	public List<Config> getUrlApis() {
		return urlApis;
	}

	public List<Config> getChannels() {
		return channels;
	}

	public List<Config> getPlugs() {
		return plugs;
	}

	public List<Config> getPayWays() {
		return payWays;
	}
}

/*
 * The game implements these four methods to receive login, logout, pay and quit results as
 * strings.
 */
package com.pritatix.sdk.callback;

/**
 * 游戏接收登录、注销、支付和退出结果的回调
 */
public interface IPritaTixCallback {
	void loginCallBack(String s);

	void loginOutCallBack(String s);

	void payCallBack(String s);

	void quitCallBack(String s);
}

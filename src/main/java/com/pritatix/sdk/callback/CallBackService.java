/*
 * The channel service calls these methods to hand a raw result string, together with the game's
 * IPritaTixCallback, to the SDK's shared layer. There is one method for each of register, login,
 * quit, pay, cancel and logout.
 */
package com.pritatix.sdk.callback;

/**
 * 渠道服务把结果交给SDK公共层（插件上报）的接口
 */
public interface CallBackService {
	void registerCallBack(String resutlData, IPritaTixCallback callback);

	void loginCallBack(String resutlData, IPritaTixCallback callback);

	void quitCallBack(String resutlDate, IPritaTixCallback callback);

	void payCallBack(String resutlData, IPritaTixCallback callback);

	void cancelCallBack(String resutlDate, IPritaTixCallback callback);

	void logoutCallBack(String resutlDate, IPritaTixCallback callback);
}

/*
 * Listener that receives the login result or the logout result as a string.
 */
package com.pritatix.sdk.callback;

public interface IOnLoginListener {
	void onLogin(String result);

	void onLogout(String result);
}

/*
 * A base bridge object whose @JavascriptInterface methods let a WebView page read the current
 * user's fields, device data and SDK properties, and let it toast, close, cancel, go back or
 * reload. Subclasses share the activity, WebView and UserBean held here. Only the three-argument
 * constructor sets a bean, replacing null with an empty one; the other constructors leave it null,
 * and the getters check for that. reloadUrl is static, so all instances reload the same address.
 */
package com.pritatix.sdk.object;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseObject {

	/**
	 * Hosting activity, used for toasts, finishing the page and setting its result.
	 */
	protected Activity activity;

	protected UserBean userBean;

	/**
	 * Shared by every instance; reload loads whatever value this holds when it runs.
	 */
	public static String reloadUrl;

	/**
	 * Null unless a constructor taking a WebView was used; goBack and reload call methods on it.
	 */
	protected WebView view = null;

	/**
	 * 根据页面的构造函数创建实例对象，并保存
	 * 
	 */
	public BaseObject(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 根据页面的构造函数创建实例对象，并保存
	 * 
	 */
	public BaseObject(Activity activity, WebView view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * A null userBean is replaced by an empty bean, so subclasses can read fields without checking
	 * the bean first.
	 */
	public BaseObject(Activity activity, WebView view, UserBean userBean) {
		super();
		this.activity = activity;
		this.view = view;
		if (userBean == null) {
			this.userBean = new UserBean();
		} else {
			this.userBean = userBean;
		}

	}

	/**
	 * toast提示
	 * 
	 */
	@JavascriptInterface
	public void showMsg(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * 取的用户名
	 * 
	 */
	@JavascriptInterface
	public String getUsername() {
		// Returns an empty string only when the bean is null; when the bean has no username, it
		// returns the bean's value and logs it.
		String userName = "";
		if (userBean == null) {
			Log.d(ConstantUtil.TAG, "userBean is null");
		} else {
			if (userBean.getUsername() == null) {
				Log.d(ConstantUtil.TAG, "Username is null");
			}
			userName = userBean.getUsername();
		}
		return userName;
	}

	/**
	 * 取的用户密码
	 * 
	 */
	@JavascriptInterface
	public String getUserpwd() {
		// A null bean and a null password both give an empty string, so the page never receives
		// null here.
		if (userBean == null) {

		} else {
			if (userBean.getUserpwd() == null) {

			} else {
				return userBean.getUserpwd();
			}
		}
		return "";
	}

	/**
	 * 取得用户sid
	 * 
	 * @return 登录用户的sid
	 */
	@JavascriptInterface
	public String getUserSid() {
		if (userBean == null) {

		} else {
			if (userBean.getSid() == null) {

			} else {
				return userBean.getSid();
			}
		}
		return "";
	}
	
	/**
	 * Gives the same result as getUserSid under a second JavaScript name.
	 */
	@JavascriptInterface
	public String getSid() {
		if (userBean == null) {

		} else {
			if (userBean.getSid() == null) {

			} else {
				return userBean.getSid();
			}
		}
		return "";
	}

	/**
	 * 取得message
	 * 
	 */
	@JavascriptInterface
	public String getMessage() {
		if (userBean == null) {

		} else {
			if (userBean.getMessage() == null) {

			} else {
				return userBean.getMessage();
			}
		}
		return "";
	}
	
	@JavascriptInterface
	public String getUserKey() {
		if (userBean == null) {

		} else {
			if (userBean.getKey() == null) {

			} else {
				return userBean.getKey();
			}
		}
		return "";
	}

	/**
	 * 取得用户cookie
	 * 
	 * @return 登录用户sid加密后的cookie
	 */
	@JavascriptInterface
	public String getCookie() {
		// Encrypts the current sid the same way ActivateObject builds its request cookie, so both
		// give the same value for one session.
		String cookie = CookieUtil.encryptMobileCookie(userBean.getSid(),
				"YOUR_COOKIE_KEY");
		return cookie;
	}

	/**
	 * 取得游戏标示
	 * 
	 * @return 游戏标示
	 */
	@JavascriptInterface
	public String getGame() {
		// Read from the SDK properties on each call, not from the user bean.
		String pritatixGame = PropertiesUtil.getPropertiesValue("game");
		return pritatixGame;
	}

	/**
	 * 获取手机串号
	 * 
	 * @return 手机串号
	 */
	@JavascriptInterface
	public String getSerial() {
		String serial = PhoneUtil.getUniqueSerial(activity);
		return serial;
	}

	/**
	 * 获取渠道号
	 * 
	 * @return 渠道号
	 */
	@JavascriptInterface
	public String getChannelNo() {
		String channelType = PropertiesUtil.getPropertiesValue("channelType");
		return channelType;
	}

	/**
	 * 获取操作系统型号
	 * 
	 * @return 操作系统型号 { 1：Android }
	 */
	@JavascriptInterface
	public String getOs() {
		return "1";
	}

	/**
	 * 获取手机机型
	 * 
	 * @return 手机机型
	 */
	@JavascriptInterface
	public String getPhoneModel() {
		String model = Build.MODEL;
		return model;
	}

	/**
	 * 获取媒体扩展
	 * 
	 * @return 媒体扩展
	 */
	@JavascriptInterface
	public String getMedia() {
		String media = PropertiesUtil.getPropertiesValue("media");
		return media;
	}

	/** 关闭页面 */
	@JavascriptInterface
	public void close() {
		activity.finish();
	}

	/** 关闭页面 */
	@JavascriptInterface
	public void cancel() {
		// Puts the JSON result {"message":"cancel"} into the activity's own intent under
		// BaseConstantUtil.RESULT.
		activity.getIntent().getExtras();
		Intent intent = activity.getIntent();
		Bundle bd = new Bundle();
		JSONObject returnJson = new JSONObject();
		try {
			returnJson.put("message", "cancel");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bd.putString(BaseConstantUtil.RESULT, returnJson.toString());
		intent.putExtras(bd);
		// intent and activity.getIntent() are the same object, so the extras added above go back
		// with result code REQUEST_CODE_NO_BACK before the page finishes.
		activity.setResult(BaseConstantUtil.REQUEST_CODE_NO_BACK,
				activity.getIntent());

		activity.finish();
	}

	/** 返回上一页 */
	@JavascriptInterface
	public void goBack() {
		// WebView methods must run on the UI thread, so the call is posted there; if the WebView
		// has no history, nothing happens.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (view.canGoBack()) {
					view.goBack();
				}
			}
		});
	}

	/**
	 * 获取语言类型
	 * 
	 * @return 语言类型
	 */
	@JavascriptInterface
	public String getLanguage() {
		return PhoneUtil.getLanguage(activity);
	}

	/**
	 * 重新加载页面
	 * 
	 */
	@JavascriptInterface
	public void reload() {
		// Posting to the view runs the load on the UI thread; it loads the shared static
		// reloadUrl, not the page's current URL.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.loadUrl(reloadUrl);
				Toast.makeText(activity, "再次尝试打开页面", Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public UserBean getUserBean() {
		return userBean;
	}

	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public WebView getView() {
		return view;
	}

	/**
	 * Replaces the WebView that goBack and reload act on.
	 */
	public void setView(WebView view) {
		this.view = view;
	}
}

/*
 * Extends the base bridge with role, zone and notify-URL getters for a WebView page, plus a call
 * that closes the page. Each getter returns the bean's value, or an empty string when the bean is
 * null or StringUtil reports the value empty.
 */
package com.pritatix.sdk.object;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.util.StringUtil;

public class RoleInfoObject extends BaseObject {

	/**
	 * 根据页面的构造函数创建实例对象，并保存
	 * 
	 */
	public RoleInfoObject(Activity activity, WebView view, UserBean userBean) {
		super(activity, view,userBean);
	}
	
	@JavascriptInterface
	public String getRoleId(){
		// A null bean and an empty value both give "", so the page sees one form for missing data.
		if (userBean!=null&&!StringUtil.isEmpty(userBean.getRoleId())) {
			return userBean.getRoleId();
		}
		return "";
	}
	
	@JavascriptInterface
	public String getRoleName(){
		if (userBean!=null&&!StringUtil.isEmpty(userBean.getRoleName())) {
			return userBean.getRoleName();
		}
		return "";
	}
	
	@JavascriptInterface
	public String getZoneId(){
		if (userBean!=null&&!StringUtil.isEmpty(userBean.getZoneId())) {
			return userBean.getZoneId();
		}
		return "";
	}
	
	@JavascriptInterface
	public String getZoneName(){
		if (userBean!=null&&!StringUtil.isEmpty(userBean.getZoneName())) {
			return userBean.getZoneName();
		}
		return "";
	}
	
	@JavascriptInterface
	public String getNotifyUrl(){
		if (userBean!=null&&!StringUtil.isEmpty(userBean.getNotifyUrl())) {
			return userBean.getNotifyUrl();
		}
		return "";
	}
	
	/**
	 * Differs from close only in checking the activity for null before finishing it.
	 */
	@JavascriptInterface
	public void closeWebView(){
		if (activity != null) {
			activity.finish();
		}
	}
}

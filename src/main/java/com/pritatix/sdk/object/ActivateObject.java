/*
 * Exposes a JavaScript bridge call that sends an activation code for the current user to the
 * kernel server. On success it closes the hosting activity, stores the returned cookie on the
 * shared user bean and passes that bean on as a login notification. In every case the page gets
 * back a message string to show.
 */
package com.pritatix.sdk.object;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.bean.HttpReturnBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.HttpUtil;

public class ActivateObject extends BaseObject {

	/**
	 * Path appended to the kernel base URL from SdkConfigManager to form the activation endpoint.
	 */
	public static final String PRITATIX_ACTIVATE_GAME = "/terrace/game_service/activateGame.do";

	/**
	 * 根据页面的构造函数创建实例对象，并保存
	 * 
	 */
	public ActivateObject(Activity activity, WebView view, UserBean userBean) {
		super(activity, view, userBean);
		
	}

	/**
	 * 提交激活码进行激活
	 * 
	 * @return 服务端返回的提示信息
	 */
	@JavascriptInterface
	public String activateCode(String code) {
		// The request cookie is derived from the current sid, so userBean must carry a sid before
		// the page calls this.
		String cookie = CookieUtil.encryptMobileCookie(userBean.getSid(),
				"YOUR_COOKIE_KEY");

		// A separate request bean is built so the caller's userBean only receives the success
		// fields; the activation code travels in its key field.
		UserBean userBeanActivate = new UserBean();
		userBeanActivate.setCookie(cookie);
		userBeanActivate.setKey(code);
		userBeanActivate.setUsername(userBean.getUsername());
		userBeanActivate.setSid(userBean.getSid());
		userBeanActivate.setGame(userBean.getGame());

		userBeanActivate.setChannelNo(userBean.getChannelNo());

		userBeanActivate.setUrl(SdkConfigManager.getInstanse().getKernelUrl() + PRITATIX_ACTIVATE_GAME);
		userBeanActivate.setChannelNo(userBean.getChannelNo());
		// The bean's string form is posted as the JSON body, and the call waits for a reply or the
		// default timeout.
		HttpReturnBean rbean = HttpUtil.httpPostJson(HttpReturnBean.class,
				userBeanActivate.getUrl(), userBeanActivate.toString(), BaseConstantUtil.TIMEOUT_DEFAULT);

		// A null reply is treated as a network failure and answered with a fixed retry message.
		if (rbean == null) {
			return "网络异常，请稍后再试。";

		} else {
			Log.d(ConstantUtil.TAG, "is Activate" + rbean.getStatus());
			if (BaseConstantUtil.HTTP_RESULT_SUC.equals(rbean.getStatus())) {
				activity.finish();// 关闭页面
				userBean.setStatus(BaseConstantUtil.STATUS_SUCCESS);
				userBean.setCookie(rbean.getCookie());
				// Login is notified with the original bean, which still holds the username, sid
				// and game, now with success status and the server cookie.
				PritatixSDK.getInstance().loginNotify(userBean.objToStr());
				Log.d("zy", rbean.getStatus() + "||" + userBean.getUsername()
						+ "||" + userBean.getBind() + "||" + rbean.getMessage());
			}
			return rbean.getMessage();
		}
	}

}

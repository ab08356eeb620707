/*
 * Android channel service that drives account login, guest registration, payment, logout and quit
 * for the game, then reports each result to both the game's IPritaTixCallback and the optional
 * CallBackService. The public entry points start work through PritatixSdkUser, LoginDialog or
 * PritatixUserManager. Those helpers get mHandler and post MSG_* messages back to it, and
 * handleMessage turns each message into a JSON result bean for the callbacks. initSDK must run
 * before the observable notifies, because update() and the handler use mLoginDialog. After the
 * observable notifies, update() loads the channel config, fills in default API URLs and sets the
 * pay level. Lifecycle calls are passed on to PritatixPay only when it is in channel-pay-only
 * mode.
 */
package com.pritatix.sdk.channel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.SdkConstant;
import com.pritatix.sdk.bean.LoginBackBean;
import com.pritatix.sdk.bean.PayBackBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.CallBackService;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.channel.base.BaseService;
import com.pritatix.sdk.channel.pritatix.PritatixConstant;
import com.pritatix.sdk.channel.pritatix.PritatixSdkUser;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.channel.pritatix.object.AccountObject;
import com.pritatix.sdk.channel.pritatix.view.LoginDialog;
import com.pritatix.sdk.channel.pritatix.view.PrivacyPolicyDialog;
import com.pritatix.sdk.channel.pritatix.view.WelcomeBar;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PermissionUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.SharedPreferencesUtil;
import com.pritatix.sdk.view.ActivateDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * Observer of the shared config observable: each notification reloads the "pritatix" channel
 * config into this service and its login dialog.
 */
public class PritatixService extends BaseService implements Observer {

	/**
	 * Created in initSDK with mHandler. Several paths, such as update and the login-success and
	 * login-fail handler cases, call it without a null check, so they need initSDK to have run
	 * first.
	 */
	private LoginDialog mLoginDialog;
	/**
	 * May be null. Every use is guarded, and the game callback is still called when it is null.
	 */
	private CallBackService mCallBackService;
	/**
	 * Gate for the 110001 pay check in pay(): "0" lets guests and unverified users pay, "1" (the
	 * default) lets only unverified users pay, and any other value blocks both groups.
	 */
	private String mPayLevel = "1";
	/**
	 * Built lazily on the first activate() call and then reused, so it keeps the callback from
	 * that first call.
	 */
	private ActivateDialog activateDialog;
	private PritatixSdkUser mPritatixSdkUser;

	// 设置接口回调者
	public PritatixService(Observable ltCommon, CallBackService callBack) {
		ltCommon.addObserver(this);
		mCallBackService = callBack;
	}

	/**
	 * 登录成功处理
	 * @param userBean
	 * @param isRegister
	 * @param showWelcomeTip
	 */
	private void doAfterLoginSuccess(final UserBean userBean, final boolean isRegister,
									 final boolean showWelcomeTip) {

		// Stamps the game and channel on the bean before it is saved in finalAfterLoginSuccess.
		userBean.setGame(this.mGame);
		userBean.setChannelNo(this.mChannelNo);

        final LoginBackBean loginBackBean = new LoginBackBean();
		loginBackBean.setUserId(userBean.getSid());
		loginBackBean.setChannelNo(mChannelNo);
		loginBackBean.setGame(mGame);
		loginBackBean.setUserName(userBean.getUsername());
		loginBackBean.setStatus(userBean.getStatus());
		loginBackBean.setMemo(ResUtil.getString(mActivity, "lt_login_success_msg"));
		loginBackBean.setStatusCode("0");
		loginBackBean.setBind(userBean.getBind());
		// The login token is carried in the cookie field, which is why the result string is never
		// logged below.
		loginBackBean.setToken(userBean.getCookie());
		loginBackBean.setAdult(userBean.getAdult());
		String registTime = userBean.getRegistTime();
		// 注册时间为毫秒，转换为秒
		if (!TextUtils.isEmpty(registTime) && registTime.matches("^\\d{10,}$")) {
			// A value of at least 10 digits is read as milliseconds, so "1234567890123" becomes
			// "1234567890". Shorter values or values with non-digits leave registTime unset.
			long cTime = Long.parseLong(registTime) / 1000;
			loginBackBean.setRegistTime(String.valueOf(cTime));
		}
		loginBackBean.setIsGuest(userBean.getIsFast());

		final String resultData = loginBackBean.objToStr();
		// 登录结果含有token，不输出到日志
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "登录成功");
		// For channel 310002 the login is held back until the user accepts the privacy dialog. If
		// the dialog never calls back, no login callback is sent.
		if ("310002".equals(mChannelNo) && !PritatixUserManager.getInstance().isPrivacyPolicyValid(userBean)){
			new PrivacyPolicyDialog().show(mActivity, new Callable() {
				@Override
				public void call(Object o) {
					Map<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("channel", mChannelNo);
					dataMap.put("account", userBean.getSid());
					dataMap.put("gameCode", mGame);
					// node "2" marks acceptance during registration and "1" during a normal login.
					dataMap.put("node", isRegister ? "2" : "1");
					mPritatixSdkUser.reportPrivacyPolicyPermission(dataMap);

					// Records the agreement before finishing, so the next login with this user
					// skips the dialog once isPrivacyPolicyValid sees the record.
					PritatixUserManager.getInstance().addAgreePrivacyPolicyRecord(userBean);
					finalAfterLoginSuccess(userBean, resultData, isRegister, showWelcomeTip);
				}
			});
		}else {
			finalAfterLoginSuccess(userBean, resultData, isRegister, showWelcomeTip);
		}
    }

	/**
	 * Final step of every successful login. It saves the user, then notifies both callback
	 * targets, shows the password-leak reminder if needed and shows the welcome bar.
	 */
	private void finalAfterLoginSuccess(final UserBean userBean, String resultData, boolean isRegister, boolean showWelcomeTip) {
		// Saved before any callback runs, so a game reacting to the callback already sees the new
		// login user.
		PritatixUserManager.getInstance().saveNewUser(mActivity, userBean);
		if (mCallBackService != null) {
			// The service callback tells registration and login apart, while the game callback
			// below always gets loginCallBack with the same data.
			if (isRegister) {
				mCallBackService.registerCallBack(resultData, mIPritaTixCallback);
			} else {
				mCallBackService.loginCallBack(resultData, mIPritaTixCallback);
			}
		}
		if (mIPritaTixCallback != null) {
			mIPritaTixCallback.loginCallBack(resultData);
		}

		if (userBean.getWarnEndDate() != null) {
			PritatixUserManager.getInstance().passwordLeakReminder(mActivity, userBean.getUsername(),
					userBean.getWarnEndDate());
		}

		// 提示welcome back
		if (showWelcomeTip) {
			int styleId = ResUtil.getResId(mActivity, "style", "CustomDialog");
			// Skips the welcome bar once the activity is destroyed, since a dialog can't be
			// attached to a dead window.
			if (!ProgressUtil.isDestroyed(mActivity)) {
				new WelcomeBar(mActivity, styleId).show(userBean.getUsername());
			}
		}
	}

	/**
	 * Fills in each of the four API URLs only when the game has not already set one, so URLs
	 * supplied by the game are kept.
	 */
	private void initApi() {
		// 支持游戏传入接口，未设置时使用默认接口
		if (SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.LOGIN_API) == null) {
			SdkConfigManager.getInstanse().setUrlApi(PritatixConstant.LOGIN_API, PritatixConstant.PRITATIX_LOGIN);
		}

		if (SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.CHECK_LOGIN_API) == null) {
			SdkConfigManager.getInstanse().setUrlApi(PritatixConstant.CHECK_LOGIN_API, PritatixConstant.PRITATIX_CHECKLOGIN);
		}

		if (SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.FAST_REGISTER_API) == null) {
			SdkConfigManager.getInstanse().setUrlApi(PritatixConstant.FAST_REGISTER_API, PritatixConstant.PRITATIX_FAST_REGISTER);
		}

		if (SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.GET_BIND_PHONE_API) == null) {
			SdkConfigManager.getInstanse().setUrlApi(PritatixConstant.GET_BIND_PHONE_API, PritatixConstant.PRITATIX_GET_BIND_PHONE);
		}
	}

	/**
	 * 初始化sdk
	 */
	@Override
	public void initSDK(Activity context, IPritaTixCallback iPritatixCallback) {
		super.initSDK(context, iPritatixCallback);
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 initSDK 接口");
		// Both helpers receive mHandler, and their results come back as messages to handleMessage.
		mPritatixSdkUser = new PritatixSdkUser(mActivity, mHandler);
		PritatixUserManager.getInstance().setPritatixSdkUser(mPritatixSdkUser);
		mLoginDialog = new LoginDialog(mActivity, mHandler);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Runs on each observable notification. A payLevel missing from the config leaves the
		// previous mPayLevel in place.
		Map<String, Object> configMap = SdkConfigManager.getInstanse().getChannelConfig("pritatix");
		if (configMap.get("payLevel") != null) {
			mPayLevel = String.valueOf(configMap.get("payLevel"));
		}
		initApi();
		// Needs initSDK to have created mLoginDialog first.
		mLoginDialog.initConfig(configMap);
	}

	@Override
	public void getChannelExtInfo(String name, String param, Callable<String> callable) {
		// Only the "adult" query is answered. For any other param the callable is never called.
		if ("adult".equals(param)) { // 查成人信息
			if (PritatixUserManager.getInstance().isUserLogin()) { // 已登录 请求服务器
				PritatixUserManager.getInstance().isAdult(mActivity, PritatixUserManager.getInstance().getLoginUser().getSid(), callable);
			} else {
				// A logged-out user gets adult "-1" right away, with no server request.
				callable.call("{\"adult\":\"-1\"}"); // 未登录 状态-1
			}
		}
	}

	/**
	 * 注销操作
	 */
	@Override
	public boolean logout(IPritaTixCallback iPritatixCallback) {
		PritatixUserManager.getInstance().userLogout(mActivity);
		// The logout result reaches callbacks later, through the handler.
		mHandler.sendEmptyMessage(BaseConstantUtil.MSG_LOGOUT);
		return true;
	}

	/**
	 * 帐号登录操作
	 */
	@Override
	public void pritatixLogin(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 pritatixLogin 接口");
		// Only logs the call and up to the first ten stack frames to show who called it.
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	/**
	 * 帐号快速注册
	 */
	@Override
	public void fastRegister(IPritaTixCallback iPritatixCallback) {
		// A null callback keeps the one already stored instead of clearing it.
		if (iPritatixCallback != null) {
			this.mIPritaTixCallback = iPritatixCallback;
		}
		// The guest flow runs only once the storage and phone-state permissions are granted.
		PermissionUtil.requestPermission(mActivity, PermissionUtil.CODE_WRITE_EXTERNAL_STORAGE | PermissionUtil.CODE_READ_PHONE_STATE,
				ResUtil.getString(mActivity, "lt_request_permission_msg"), new PermissionUtil.PermissionGrant() {
			@Override
			public void onPermissionGranted(int requestCode) {
				// Only games listed in ACTIVATE_GAMES send the activation event, and only once per
				// install. The flag goes from 0 to 1 before the report, so a failed report is not
				// retried.
				if (Arrays.asList(SdkConstant.ACTIVATE_GAMES).contains(mGame)) {
					// 检查是否上传激活
					int reportActivateType = (Integer) SharedPreferencesUtil.get(mActivity, SdkConstant.ACTIVATE_REPORT_FILE,
							SdkConstant.ACTIVATE_REPORT_KEY, 0);
					if (reportActivateType == 0) {
						// 激活上报
						SharedPreferencesUtil.put(mActivity, SdkConstant.ACTIVATE_REPORT_FILE, SdkConstant.ACTIVATE_REPORT_KEY, 1);
						JSONObject json = new JSONObject();
						eventReport("LogMonitor", "1", json.toString());
					}
				}
				// 获取临时存储的游客账号
				UserBean bean = PritatixUserManager.getInstance().loadGuestUser();
				// A stored guest account is logged in again (auto-login false). Only when none
				// exists is a new guest created and registered.
				if (bean != null) {
					mPritatixSdkUser.doSdkLogin(bean, false);
				} else {
					// 创建游客账号并注册
					bean = PritatixUserManager.getInstance().createGuestUser(mActivity);
					// createGuestUser can return null, in which case nothing happens and no
					// callback is sent.
					if (bean != null) {
						mPritatixSdkUser.fastRegister(bean);
					}
				}
			}
		}, true);
	}

	/**
	 * 帐号登录操作
	 */
	@Override
	public void login(IPritaTixCallback iPritatixCallback) {
		// Unlike fastRegister, this always replaces the stored callback, even with null.
		mIPritaTixCallback = iPritatixCallback;
		PermissionUtil.requestPermission(mActivity, PermissionUtil.CODE_WRITE_EXTERNAL_STORAGE | PermissionUtil.CODE_READ_PHONE_STATE,
				ResUtil.getString(mActivity, "lt_request_permission_msg"), new PermissionUtil.PermissionGrant() {
			@Override
			public void onPermissionGranted(int requestCode) {
				if (Arrays.asList(SdkConstant.ACTIVATE_GAMES).contains(mGame)) {
					// 检查是否上传激活
					int reportActivateType = (Integer) SharedPreferencesUtil.get(mActivity, SdkConstant.ACTIVATE_REPORT_FILE,
							SdkConstant.ACTIVATE_REPORT_KEY, 0);
					if (reportActivateType == 0) {
						// 激活上报
						SharedPreferencesUtil.put(mActivity, SdkConstant.ACTIVATE_REPORT_FILE, SdkConstant.ACTIVATE_REPORT_KEY, 1);
						JSONObject json = new JSONObject();
						eventReport("LogMonitor", "1", json.toString());
					}
				}
				// A saved auto-login user is logged in silently. Otherwise the login dialog's home
				// page is shown.
				UserBean userBean = PritatixUserManager.getInstance().getAutoLoginUser(mActivity);
				if (userBean != null) {
					mPritatixSdkUser.doSdkLogin(userBean, true);
				} else {
					// 打开登录界面
					if(mLoginDialog!=null) {
						mLoginDialog.showHomePage();
					}
				}
			}
		}, true);
	}

	/**
	 * 帐号注册操作
	 */
	@Override
	public void register(IPritaTixCallback iPritatixCallback) {
		String url = PritatixConstant.PAGE_URL_REGISTER;
		// Channel 310002 prefixes the page path with PritatixConstant.OVERSEA. findPwd and
		// accountCenter do the same.
		if ("310002".equals(mChannelNo)) {
			url = PritatixConstant.OVERSEA + url;
		}
		openSDKActivity(url);
	}

	/**
	 * 找回密码
	 */
	@Override
	public void findPwd(IPritaTixCallback iPritatixCallback) {
		String url = PritatixConstant.PAGE_URL_FINDPWD;
		if ("310002".equals(mChannelNo)) {
			url = PritatixConstant.OVERSEA + url;
		}

		openSDKActivity(url);
	}

	@Override
	public void pay(final String jsonParams, IPritaTixCallback iPritatixCallback) {
		this.mIPritaTixCallback = iPritatixCallback;
		// Payment needs a logged-in user. Otherwise only a toast is shown and no pay callback is
		// sent.
		if (PritatixUserManager.getInstance().isUserLogin()) {
			final String userName = PritatixUserManager.getInstance().getLoginUser().getUsername();
			// Only channel 110001 applies the guest and real-name checks. Every other channel pays
			// directly.
			if ("110001".equals(mChannelNo)) {
				boolean isGuestPayEnable = false;
				boolean isUnAuthPayEnable = false;

				if ("0".equals(mPayLevel)) {
					isGuestPayEnable = true;
					isUnAuthPayEnable = true;
				} else if ("1".equals(mPayLevel)) {
					isUnAuthPayEnable = true;
				}

				// Example: with mPayLevel "1", a guest is sent to remindGuestUserPay, while a
				// non-guest without real-name auth "1" still pays. With "2", both groups are
				// stopped.
				if (!isGuestPayEnable && PritatixUserManager.getInstance().isGuestUser(userName)) {
					PritatixUserManager.getInstance().remindGuestUserPay(mActivity, mHandler);
				} else if (!isUnAuthPayEnable
						&& !"1".equals(PritatixUserManager.getInstance().getLoginUser().getRealNameAuth())) {
					PritatixUserManager.getInstance().remindUnAuthUserPay(mActivity, mHandler);
				} else {
					mPritatixSdkUser.doSdkPay(jsonParams);
				}
			} else {
				mPritatixSdkUser.doSdkPay(jsonParams);
			}

		} else {
			String msg = ResUtil.getString(mActivity, "lt_no_login_msg");
			Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 退出游戏操作
	 */
	@Override
	public boolean quit(IPritaTixCallback iPritatixCallback) {
		this.mIPritaTixCallback = iPritatixCallback;
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用  quit 接口");
		// The quit result is delivered later through MSG_QUIT, and this always returns true.
		mHandler.sendEmptyMessage(BaseConstantUtil.MSG_QUIT);
		return true;
	}

	@Override
	public void security(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 security 接口");
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	/**
	 * 显示协议页面
	 */
	@Override
	public void protocol(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 protocol 接口");
		String url = PritatixConstant.PAGE_URL_PROTOCOL;
		openSDKActivity(url);
	}

	/**
	 * 打开账号中心
	 */
	@Override
	public void accountCenter(IPritaTixCallback iPritatixCallback) {
		// A null callback keeps the stored one.
		if (iPritatixCallback != null) {
			this.mIPritaTixCallback = iPritatixCallback;
		}
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 accountCenter 接口");
		if (PritatixUserManager.getInstance().isUserLogin()) {
			String url;
			// Guest accounts, marked by isFast "1", get the temporary account-center page.
			if ("1".equals(PritatixUserManager.getInstance().getLoginUser().getIsFast())) { // 游客登录
				url = PritatixConstant.PAGE_URL_ACCOUNT_CENTER_TEMP;
			} else {
				url = PritatixConstant.PAGE_URL_ACCOUNT_CENTER;
			}
			if ("310002".equals(mChannelNo)) {
				url = PritatixConstant.OVERSEA + url;
			}
			openSDKActivity(url);
		} else {
			// Without a login, the state is cleared and the login home page is opened instead.
			logout(iPritatixCallback);
			if(mLoginDialog!=null) {
				mLoginDialog.showHomePage();
			}
		}
	}

	@Override
	public void helper(String roleLevel, String roleName, String gameZone, IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用  helper 接口");
		// Only shows a toast when the named plug is supported. No help page is opened here.
		if (PlugManager.getInstance().isPlugSupport("Qiyukf")) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, "七鱼客服分包后集成~", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 未登录客服
	 */
	@Override
	public void helperUnLogin(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用  helperUnLogin 接口");
		if (PlugManager.getInstance().isPlugSupport("Qiyukf")) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mActivity, "七鱼客服分包后集成~", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 帐号切换，先注销，然后弹出登录界面
	 */
	@Override
	public void switchAccount(IPritaTixCallback iPritatixCallback) {
		if (iPritatixCallback != null) {
			this.mIPritaTixCallback = iPritatixCallback;
		}

		// Logout is queued first, so the game receives the logout callback after the login page
		// has already been shown.
		logout(mIPritaTixCallback);
		// 打开登录对话框
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 switchAccount 接口");
		// The games "fog" and "caveonline" don't get the login page here.
		if (mLoginDialog != null && !"fog".equals(mGame) && !"caveonline".equals(mGame)) {
			mLoginDialog.showHomePage();
		}
	}

	@Override
	public void modifyPwd(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 modifyPwd 接口");
		String url = PritatixConstant.PAGE_URL_CHANGEPWD; // 修改密码
		openSDKActivity(url);
	}

	@Override
	public void rechargeList(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 rechargeList 接口");
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	@Override
	public void spendingList(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 spendingList 接口");
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	/**
	 * 帐号绑定操作
	 */
	@Override
	public void bindAccount(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 bindAccount 接口");
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	/**
	 * 账号手机号升级
	 */
	@Override
	public void upgradePhone(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 upgradePhone 接口");
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	/**
	 * 角色手机绑定
	 */
	@Override
	public void bindPhone(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 bindPhone 接口");
		StackTraceElement[] stacks = (new Exception()).getStackTrace();
		if (stacks != null) {
			for (int i = 0; i < stacks.length; i++) {
				if (i >= 10) {
					break;
				}
				BaseUtil.logDebugMsg(ConstantUtil.TAG,
						"调用方：ClassName=" + stacks[i].getClassName() + "\r\n MethodName=" + stacks[i].getMethodName());
			}
		}
	}

	@Override
	public void activate(IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用 activate 接口");
		// May be null when no one is logged in, and the dialog receives that null bean.
		UserBean bean = PritatixUserManager.getInstance().getLoginUser();
		if (activateDialog == null) {
			activateDialog = new ActivateDialog(mActivity, iPritatixCallback);
		}
		activateDialog.setUserBean(bean);
		activateDialog.showActivatePage();
	}

	@Override
	public void createRoleReport(String jsonParams, IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用createRoleReport 接口--》" + jsonParams);
		// Only channel 310002 sends the create-role event, and only to the monitor plug registered
		// under that name.
		if ("310002".equals(mChannelNo)) {
			eventReport("Kochava", "CreateRole", jsonParams);
		}

	}

	@Override
	public void levelUpReport(String jsonParams, IPritaTixCallback iPritatixCallback) {
		BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用levelUpReport 接口--》" + jsonParams);
		if ("310002".equals(mChannelNo)) {
			Map<String, MonitorPlug> plugMap = PlugManager.getInstance().getMonitorPlugs();
			try {
				JSONObject obj = new JSONObject(jsonParams);
				// The plug keyed by that name receives every level-up. Every other plug receives
				// an event only when roleLevel is one of the listed milestones.
				for (Map.Entry<String, MonitorPlug> entry : plugMap.entrySet()) {
					MonitorPlug plug = entry.getValue();
					if (plug != null) {
						if ("Kochava".equals(entry.getKey())) {
							plug.eventReport("levelup", jsonParams);
						} else {
							int[] reportLevel = new int[] {10, 25, 35, 60, 65, 80, 100, 120};
							for (int i : reportLevel) {
								// Example: roleLevel "25" sends "Lv25", while "30" sends nothing.
								// A non-numeric roleLevel throws here, and the catch below stops
								// reporting to any remaining plugs.
								if (i == Integer.valueOf(obj.optString("roleLevel"))) {
									plug.eventReport("Lv" + obj.optString("roleLevel"), null);
									break;
								}
							}
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens a page through AccountObject, the default page handler.
	 */
	private void openSDKActivity(String url) {
		String objectName = AccountObject.class.getName();
		openSDKActivity(objectName, url);
	}

	private void openSDKActivity(String objectName, String url) {

		UserBean bean = PritatixUserManager.getInstance().getLoginUser();

		// The full URL is the account base URL, then BaseConstantUtil.PAGE, then the page path.
		String fullUrl = SdkConfigManager.getInstanse().getAccountUrl() + BaseConstantUtil.PAGE + url;
		// A logged-out user is sent as an empty UserBean, so the page always receives a JSON
		// string.
		if (bean == null) {
			bean = new UserBean();
		}

		openSDKActivity(objectName, fullUrl, bean.objToStr());
	}

	/**
	 * 接收外部传入的登录结果
	 */
	@Override
	public void loginNotify(String params) {
		// Does nothing until initSDK has created mPritatixSdkUser.
		if (mPritatixSdkUser != null) {
			UserBean bean = null;
			try {
				// Gson returns null for empty input and throws on malformed JSON. Both cases
				// become a parse-exception login failure.
				bean = new Gson().fromJson(params, UserBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (bean == null) {
				String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_DATA_PARSE_EXCEPTION);
				mPritatixSdkUser.loginFailNotify(type, ResUtil.getString(mActivity, "lt_data_format_msg"),
						false);
			} else {
				// Passed on to the normal login-success path, which ends in the MSG_LOGIN_SUCCESS
				// message.
				mPritatixSdkUser.loginSuccessNotify(bean, false);
			}
		}
	}

	@Override
	public void showHelpPage() {
		if(mLoginDialog!=null){
			mLoginDialog.showHelpPage();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle hook reaches PritatixPay only when channel-only pay is on. Start, resume
		// and restart call super first, while pause, stop and destroy call PritatixPay before
		// super.
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onStart();
		}
	}

	@Override
	public void onDestroy() {
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onDestroy();
		}
		// Drops queued login, pay and logout messages so that none of them run against a destroyed
		// activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onResume();
		}
	}

	@Override
	public void onPause() {
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onPause();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onStop();
		}
		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (PritatixPay.getInstance().isChannelPayOnly()) {
			PritatixPay.getInstance().onRestart();
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings({ "deprecation"})
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case BaseConstantUtil.MSG_LOGIN_SUCCESS:
					// 登录成功
					ProgressUtil.dismiss();
					mLoginDialog.dismiss();
					// The sender puts 1 in arg1 for a registration. Any other value is a normal
					// login.
					int code = msg.arg1; // 是自动登录 还是注册
					final boolean isRegister = (code == 1);
					final UserBean userBean = (UserBean) msg.obj;
					// Called by the reminder dialogs when the user continues. It always finishes
					// with the welcome tip on.
					IOnLoginListener listener = new IOnLoginListener() {
						@Override
						public void onLogout(String result) {}

						@Override
						public void onLogin(String result) {
							doAfterLoginSuccess(userBean, isRegister, true);
						}
					};
					// A user counts as a guest if the username matches the stored guest name or
					// isFast is "1". Only formal accounts reach the real-name check.
					if (!userBean.getUsername().equals(PritatixUserManager.getInstance().getGuestUserName())
							&& !"1".equals(userBean.getIsFast())) { // 正式账号
						if ("110001".equals(mChannelNo)) {
							if ("0".equals(userBean.getRealNameAuth())) { // 未实名认证的
								PritatixUserManager.getInstance().remindRealnameAuth(mActivity, listener, userBean);
							} else if ("2".equals(userBean.getRealNameAuth())) { // 实名认证失败的
								// Real-name status "2" opens the real-name page, and this branch
								// does not call doAfterLoginSuccess.
								openSDKActivity(AccountObject.class.getName(), SdkConfigManager.getInstanse().getAccountUrl()
										+ BaseConstantUtil.PAGE + PritatixConstant.PAGE_URL_REALNAME_AUTH, userBean.objToStr());
							} else {
								doAfterLoginSuccess(userBean, isRegister, true);
							}
						} else {
							doAfterLoginSuccess(userBean, isRegister, true);
						}

					} else { // 游客账号
						// Marks name-matched guests as fast users too, so later isFast checks such
						// as accountCenter treat them as guests.
						userBean.setIsFast("1");
						String remind = PropertiesUtil.getPropertiesValue("visitorRemind");
						// The visitorRemind property "1" skips the bind reminder and logs in
						// without a welcome tip. Any other value, or none, shows the reminder.
						if (TextUtils.isEmpty(remind) || !"1".equals(remind)) {
							PritatixUserManager.getInstance().remindFastRegister(mActivity, listener, userBean);
						} else {
							doAfterLoginSuccess(userBean, isRegister, false);
						}
					}
					break;
				case BaseConstantUtil.MSG_LOGIN_FAIL:
					// 登录失败
					ProgressUtil.dismiss();
					Bundle loginFailBundle = msg.getData();
					// A missing status defaults to "2".
					String status = loginFailBundle.getString("status", "2");
					String memo = loginFailBundle.getString("memo");
					boolean isAuto = loginFailBundle.getBoolean("isAuto");
					LoginBackBean loginBackBean = new LoginBackBean();
					loginBackBean.setStatus(status);
					loginBackBean.setMemo(memo);
					final String resultData = loginBackBean.objToStr();
					BaseUtil.logDebugMsg(ConstantUtil.TAG, resultData);
					if (mIPritaTixCallback != null) {
						mIPritaTixCallback.loginCallBack(resultData);
					}
					// 提示登录失败
					if (isAuto) {
						mLoginDialog.showHomePage();
						Toast.makeText(mActivity, memo, Toast.LENGTH_SHORT).show();
					} else {
						mLoginDialog.showLoginTip(memo);
					}
					break;
				case BaseConstantUtil.MSG_PAY_SUCCESS:
					// 支付成功
					ProgressUtil.dismissPayTip();
					Bundle paySuccessBundle = msg.getData();
					PayBackBean payBackBean = new PayBackBean();
					payBackBean.setStatus("1");
					payBackBean.setPritatixNo(paySuccessBundle.getString("pritatixNo"));
					payBackBean.setMoney(paySuccessBundle.getString("money"));
					payBackBean.setResultMsg(ResUtil.getString(mActivity, "lt_pay_success_msg"));
					String payResultData = payBackBean.objToStr();
					BaseUtil.logDebugMsg(ConstantUtil.TAG, payResultData);
					if (mCallBackService != null) {
						// The service callback gets the pay result merged with reportData, while
						// the game gets only the pay result.
						String reportData = paySuccessBundle.getString("reportData");
						if (TextUtils.isEmpty(reportData)) {
							reportData = payResultData;
						} else {
							// 合并支付结果与上报数据
							reportData = payResultData.replace("}", ",") + reportData.substring(1);
						}
						mCallBackService.payCallBack(reportData, mIPritaTixCallback);
					}
					if (mIPritaTixCallback != null) {
						mIPritaTixCallback.payCallBack(payResultData);
					}
					break;
				case BaseConstantUtil.MSG_PAY_FAIL:
					// 支付失败
					ProgressUtil.dismissPayTip();
					Bundle payFailBundle = msg.getData();
					String payFailMsg;
					if (payFailBundle != null && !TextUtils.isEmpty(payFailBundle.getString("resultMsg"))) {
						payFailMsg = payFailBundle.getString("resultMsg");
					} else {
						payFailMsg = ResUtil.getString(mActivity, "lt_pay_fail_msg");
					}
					PayBackBean failPayBackBean = new PayBackBean();
					failPayBackBean.setStatus("2");
					failPayBackBean.setResultMsg(payFailMsg);
					String failData = failPayBackBean.objToStr();
					BaseUtil.logDebugMsg(ConstantUtil.TAG, failData);
					// Pay failures go only to the game callback, not to mCallBackService.
					if (mIPritaTixCallback != null) {
						mIPritaTixCallback.payCallBack(failData);
					}
					break;
				case BaseConstantUtil.MSG_LOGOUT:
					// 注销成功回调
					Bundle logoutBundle = msg.getData();
					LoginBackBean logoutBackBean = new LoginBackBean();

					// Missing status or memo values fall back to status "1" and the logout
					// message, which is what logout()'s empty message always produces.
					if (logoutBundle != null && !TextUtils.isEmpty(logoutBundle.getString("status"))) {
						logoutBackBean.setStatus(logoutBundle.getString("status"));
					} else {
						logoutBackBean.setStatus("1");
					}

					if (logoutBundle != null && !TextUtils.isEmpty(logoutBundle.getString("memo"))) {
						logoutBackBean.setMemo(logoutBundle.getString("memo"));
					} else {
						logoutBackBean.setMemo(ResUtil.getString(mActivity, "lt_logout_success_msg"));
					}
					final String logoutResultData = logoutBackBean.objToStr();
					BaseUtil.logDebugMsg(ConstantUtil.TAG, logoutResultData);
					if (mCallBackService != null) {
						mCallBackService.logoutCallBack(logoutResultData, mIPritaTixCallback);
					}
					if (mIPritaTixCallback != null) {
						mIPritaTixCallback.loginOutCallBack(logoutResultData);
					}
					break;
				case BaseConstantUtil.MSG_QUIT:
					// 退出游戏
					LoginBackBean quitBackBean = new LoginBackBean();
					Bundle quitBundle = msg.getData();
					// Missing values fall back to status "3" and the quit message. Quit goes only
					// to the game callback.
					if (quitBundle != null && !TextUtils.isEmpty(quitBundle.getString("status"))) {
						quitBackBean.setStatus(quitBundle.getString("status"));
					} else {
						quitBackBean.setStatus("3");
					}

					if (quitBundle != null && !TextUtils.isEmpty(quitBundle.getString("memo"))) {
						quitBackBean.setMemo(quitBundle.getString("memo"));
					} else {
						quitBackBean.setMemo(ResUtil.getString(mActivity, "lt_quit_success_msg"));
					}
					final String quitResultData = quitBackBean.objToStr();
					BaseUtil.logDebugMsg(ConstantUtil.TAG, quitResultData);
					if (mIPritaTixCallback != null) {
						mIPritaTixCallback.quitCallBack(quitResultData);
					}
					break;
				case BaseConstantUtil.MSG_FINISH_LOGINDIALOG:
					ProgressUtil.dismiss();
					mLoginDialog.dismiss();
					break;
				case BaseConstantUtil.MSG_ACTIVATE_FAIL:
					ProgressUtil.dismiss();
					Bundle authBundle = msg.getData();
					// Failed activation shows the server message as a tip inside the login dialog.
					String message = authBundle.getString("message");
					mLoginDialog.showLoginTip(message);
					break;
				default:
					break;
			}
		};
	};

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int screenOrientation;
        // With no configuration given, the orientation comes from the display size: 1920x1080
        // gives landscape, and equal sides give portrait.
        if (newConfig != null) {
            screenOrientation = newConfig.orientation;
        } else {
            WindowManager windowManager = mActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenOrientation = size.x > size.y ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        }
        // Both dialogs may not exist yet, so each is updated only if already created.
        if(mLoginDialog!=null) {
            mLoginDialog.setScreenOrientation(screenOrientation);
        }
        if(activateDialog!=null) {
            activateDialog.setScreenOrientation(screenOrientation);
        }
    }
}

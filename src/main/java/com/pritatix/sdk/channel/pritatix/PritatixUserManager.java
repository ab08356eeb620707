/*
 * Manages the SDK's account state for one process. It holds the logged-in UserBean in memory and
 * persists accounts through DbUtil. A guest account is kept as JSON in a data file, and per-game
 * privacy-policy consent records are kept as a DES-encrypted, comma-separated file, both through
 * FileUtil. The reminder dialogs wire their buttons to open SdkActivity with a URL and a
 * serialized user, to notify a listener or Handler, or to call the PritatixSdkUser given to
 * setPritatixSdkUser, which must be set before login or remindPayLogin's buttons can act. isAdult
 * queries the server on a background thread and answers on the UI thread as a small JSON string.
 */
package com.pritatix.sdk.channel.pritatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.activity.SdkActivity;
import com.pritatix.sdk.bean.BaseBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IOnLoginListener;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.channel.pritatix.object.AccountObject;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.DateUtil;
import com.pritatix.sdk.util.DbUtil;
import com.pritatix.sdk.util.DesUtil;
import com.pritatix.sdk.util.FileUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.JsonUtil;
import com.pritatix.sdk.util.MD5Util;
import com.pritatix.sdk.util.PermissionUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.view.CustomAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance, created on the first getInstance call; its constructor reads the guest
 * file and the GAME property once, so later changes to either are picked up only by saveGuestUser
 * or getGuestUserName.
 */
public class PritatixUserManager {

	private static PritatixUserManager _instance;

	/**
	 * In-memory logged-in user; null until saveNewUser runs and again after userLogout.
	 */
	private UserBean mUserBean;
	/**
	 * Cached guest username, used to hide the guest account from the history lists; it stays null
	 * when no guest file exists.
	 */
	private String mGuestName;
	/**
	 * Game code from the properties file, stamped on new users and used both in the privacy record
	 * file name and in the isAdult cookie.
	 */
	private String mGame;
	private PritatixSdkUser mPritatixSdkUser;

	private static final String PRIVACY_RECORD_FILE = "privacyPolicyData.txt";

	private PritatixUserManager() {
		UserBean userBean = loadGuestUser();

		mGame = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME);

		if (userBean != null) {
			mGuestName = userBean.getUsername();
		}
	}

	public static PritatixUserManager getInstance() {
		if (_instance == null) {
			_instance = new PritatixUserManager();
		}
		return _instance;
	}

	public void setPritatixSdkUser(PritatixSdkUser sdkUser) {
		mPritatixSdkUser = sdkUser;
	}

	/**
	 * 判断用户是否登陆
	 */
	public boolean isUserLogin() {
		// A user counts as logged in only when username, sid and token are all non-empty and the
		// token equals the cookie recomputed from username and sid, so changing either field after
		// saveNewUser makes this return false.
		if (mUserBean != null && !TextUtils.isEmpty(mUserBean.getUsername())
				&& !TextUtils.isEmpty(mUserBean.getSid())
				&& !TextUtils.isEmpty(mUserBean.getToken())) {
			String token = CookieUtil.encryptLoginCookie(
					mUserBean.getUsername(), mUserBean.getSid(),
					"pritatix");
			if (mUserBean.getToken().equals(token)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断用户是否为游客
	 * 
	 * @param userName
	 */
	public boolean isGuestUser(String userName) {
		UserBean userBean = loadGuestUser();
		// userName must not be null, since equals is called on it; the result is false whenever
		// there is no readable guest file.
		return userBean != null && userName.equals(userBean.getUsername());
	}

	/**
	 * 保存新创建的用户
	 * 
	 * @param activity
	 * @param userBean
	 */
	public void saveNewUser(Activity activity, UserBean userBean) {
		// The existing bean is reused, so fields this method does not set, such as the privacy end
		// date, keep their values from the previous user.
		if (mUserBean == null) {
			mUserBean = new UserBean();
		}
		mUserBean.setGame(mGame);
		mUserBean.setCookie(userBean.getCookie());
		mUserBean.setUsername(userBean.getUsername());
		mUserBean.setSid(userBean.getSid());
		mUserBean.setIsFast(userBean.getIsFast());
		mUserBean.setStatus(userBean.getStatus());
		mUserBean.setPwd(userBean.getPwd());
		mUserBean.setMessage(userBean.getMessage());
		mUserBean.setRealNameAuth(userBean.getRealNameAuth());
		mUserBean.setAdult(userBean.getAdult());
		mUserBean.setChannelNo(userBean.getChannelNo());
		mUserBean.setBind(userBean.getBind());
		mUserBean.setRegistTime(userBean.getRegistTime());
		mUserBean.setUserpwd(userBean.getUserpwd());
		// The token is derived from username and sid in the same way isUserLogin recomputes it,
		// which is what makes that check pass.
		mUserBean.setToken(CookieUtil.encryptLoginCookie(
				mUserBean.getUsername(), mUserBean.getSid(),
				"pritatix"));
		// The database receives the caller's bean, not the in-memory copy, so the token and game
		// set above are not part of what is passed here.
		DbUtil.defaultDB().newUserLogin(activity, userBean);

	}

	/**
	 * 更新用户信息
	 * 
	 * @param activity
	 * @param userBean
	 */
	public void updateUserAccount(Activity activity, UserBean userBean) {
		saveNewUser(activity, userBean);
	}

	/**
	 * 获取可自动登录的用户
	 * 
	 * @param activity
	 */
	public UserBean getAutoLoginUser(Activity activity) {
		UserBean bean = new UserBean();
		// The database call fills the empty bean and reports whether a logged-in user exists; when
		// it does not, null is returned instead of a half-filled bean.
		if (!DbUtil.defaultDB().isUserLogin(activity, bean)) {
			bean = null;
		}
		return bean;
	}

	/**
	 * 获取登录的用户信息
	 */
	public UserBean getLoginUser() {
		return mUserBean;
	}

	/**
	 * 用户登出
	 */
	public void userLogout(Activity activity) {
		DbUtil.defaultDB().userLogout(activity);
		// 释放用户
		mUserBean = null;
	}

	/**
	 * 记录游客账号信息（游客信息不多，可直接记录到txt中）
	 * 
	 * @param userBean
	 */
	public void saveGuestUser(UserBean userBean) {
		// Overwrites the single guest file with only username, userpwd and isFast set to "1"; if
		// the write fails, mGuestName keeps its old value.
		try {
			JSONObject json = new JSONObject();
			json.put("username", userBean.getUsername());
			json.put("userpwd", userBean.getUserpwd());
			json.put("isFast", "1");

			FileUtil.savePritatixData(json.toString(),
					"data.txt");

			mGuestName = userBean.getUsername();

		} catch (IOException e) {
			Log.e(ConstantUtil.TAG, e.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载游客账号信息
	 */
	public UserBean loadGuestUser() {
		// Returns null when the file is missing or empty or its JSON cannot be parsed, because
		// every exception is swallowed.
		UserBean userBean = new UserBean();
		try {
			String data = FileUtil.loadPritatixData("data.txt");
			if (!TextUtils.isEmpty(data)) {
				JSONObject jsonObj = new JSONObject(data);
				String username = jsonObj.optString("username");
				String userpwd = jsonObj.optString("userpwd");
				userBean.setUsername(username);
				userBean.setUserpwd(userpwd);
				userBean.setIsFast("1");
				return userBean;
			} 
		} catch (Exception e) {
		}
		return null;

	}

	/**
	 * 获取游客用户名
	 */
	public String getGuestUserName() {
		// Reads the guest file only while no name is cached; the result can still be null when no
		// guest file exists.
		if (!TextUtils.isEmpty(mGuestName)) {
			return mGuestName;
		} else {
			UserBean userBean = loadGuestUser();
			if (userBean != null) {
				mGuestName = userBean.getUsername();
			}
			return mGuestName;
		}
	}

	public UserBean createGuestUser(Activity activity) {
		// getSDFreeSize returns whole megabytes, so free space under 1 MB truncates to 0 and
		// blocks creation; if the storage query throws, its default of 1 lets creation go ahead.
		double freeSize = getSDFreeSize();
		// 剩余存储空间不足时，不允许创建游客账号
		if (freeSize < 0.1) {
			Toast.makeText(activity,
					ResUtil.getString(activity, "lt_no_space_msg"),
					Toast.LENGTH_SHORT).show();
			return null;
		}

		// The bean is only built here; nothing in this method saves it or sends it.
		UserBean userBean = new UserBean();
		userBean.setGame(mGame);
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId and getLine1Number require the READ_PHONE_STATE permission on Android; tm is
		// used without a null check.
		userBean.setImei(tm.getDeviceId());
		userBean.setPhoneNum(tm.getLine1Number());
		userBean.setPhoneModel(Build.MODEL);
		userBean.setOs("1");
		userBean.setSerial(PhoneUtil.getUniqueSerial(activity));
		userBean.setMedia(PropertiesUtil.getPropertiesValue("media"));
		userBean.setVersionCode(ResUtil.getVersionCode(activity));
		userBean.setVersionName(ResUtil.getVersionName(activity));

		return userBean;
	}

	public void deleteByUsername(Activity activity, String username) {
		DbUtil.defaultDB().deleteByUsername(activity, username);
	}

	public UserBean loadUser(Activity activity, String name) {
		return DbUtil.defaultDB().queryByUsername(activity, name);
	}

	public String getPassword(Activity activity, String username) {
		UserBean bean = DbUtil.defaultDB().queryByUsername(activity, username);
		// The stored password is DES-decrypted with a fixed key; the username must exist in the
		// database, since bean is dereferenced without a check.
		return DesUtil.decrypt(bean.getUserpwd(), "YOUR_SECRET_KEY");
	}

	/**
	 * 获取用户登入记录
	 */
	public String[] getUserHistory(Activity activity) {
		// Returns null rather than an empty array when the database returns no list; guest entries
		// are removed from the list before the names are copied.
		String[] str = null;
		List<UserBean> list = DbUtil.defaultDB().getSavedAccount(activity);
		if (list != null) {
			if (mGuestName != null) {
				UserBean bean;
				for (int i = 0; i < list.size(); i++) {
					bean = list.get(i);
					if (mGuestName.equals(bean.getUsername())) {
						list.remove(i);
					}
				}
			}
			str = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				UserBean bean = list.get(i);
				str[i] = bean.getUsername();
			}
		}

		return str;
	}

	/**
	 * 获取用户登入记录
	 */
	public List<String> getUserHistoryList(Activity activity) {
		// Unlike getUserHistory this never returns null, and it filters the guest name while
		// copying instead of removing entries from the database list.
		List<UserBean> list = DbUtil.defaultDB().getSavedAccount(activity);
		List<String> nameList = new ArrayList<String>();
		if (list != null) {
			UserBean bean;
			for (int i = 0; i < list.size(); i++) {
				bean = list.get(i);
				if (mGuestName == null || !mGuestName.equals(bean.getUsername())) {
					nameList.add(bean.getUsername());
				}
			}
		}
		return nameList;
	}

	public void remindFastRegister(final Activity activity,
			final IOnLoginListener listener, final UserBean bean) {
		CustomAlertDialog builder = new CustomAlertDialog(activity);
		builder.setTitle(ResUtil.getString(activity, "lt_fast_login_title"));
		// The message text is chosen by realNameAuth: "0" selects the first variant, and any other
		// value, including null, selects the second.
		if("0".equals(bean.getRealNameAuth())){
		    builder.setMessage(ResUtil.getString(activity, "lt_fast_login_toast_msg1"));
		}else{
		    builder.setMessage(ResUtil.getString(activity, "lt_fast_login_toast_msg2"));
		}
		builder.setPositiveButton(
				ResUtil.getString(activity, "lt_fast_login_button1_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String url = PritatixConstant.PAGE_URL_ACCOUNT_CENTER_TEMP;
						// Only channel number 310002 gets the OVERSEA prefix, and it is added
						// before the account URL and PAGE are prepended.
						if ("310002".equals(bean.getChannelNo())) { // 海外
							url = PritatixConstant.OVERSEA + url;
						}
						url = SdkConfigManager.getInstanse().getAccountUrl()
								+ BaseConstantUtil.PAGE
								+ url;
						openSDKActivity(activity,
								AccountObject.class.getName(), bean, url);
					}
				});

		// When realNameAuth is "2" no skip button is added, and with setCancelable(false) the
		// upgrade button is then the only way to close the dialog.
		if (!"2".equals(bean.getRealNameAuth())) {
		    builder.setNegativeButton(
                    ResUtil.getString(activity, "lt_fast_login_button2_text"),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (listener != null) {
                                // Passing null to onLogin is how a skipped upgrade is reported to
                                // the listener.
                                listener.onLogin(null);
                            }
                        }
                    });
		}

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	public void remindGuestUserPay(final Activity activity,
			final Handler handler) {
		CustomAlertDialog builder = new CustomAlertDialog(activity);
		builder.setTitle(ResUtil.getString(activity, "lt_remind_text"));
		builder.setMessage(ResUtil.getString(activity,
				"lt_fast_login_pay_toast_msg"));
		builder.setPositiveButton(
				ResUtil.getString(activity, "lt_upgrade_account_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// This path uses the in-memory mUserBean rather than a passed bean and
						// never adds the OVERSEA prefix.
						String url = SdkConfigManager.getInstanse()
								.getAccountUrl()
								+ BaseConstantUtil.PAGE + PritatixConstant.PAGE_URL_ACCOUNT_CENTER_TEMP;
						openSDKActivity(activity,
								AccountObject.class.getName(), mUserBean, url);
					}
				});
		builder.setNegativeButton(
				ResUtil.getString(activity, "lt_next_time_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Declining the upgrade reports the payment as failed through the caller's
						// Handler.
						handler.sendEmptyMessage(BaseConstantUtil.MSG_PAY_FAIL);
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	// *************************************************************************
	// 实名验证
	public void remindRealnameAuth(final Activity activity,
			final IOnLoginListener listener, final UserBean bean) {
		CustomAlertDialog builder = new CustomAlertDialog(activity);
		builder.setTitle(ResUtil.getString(activity, "lt_remind_text"));
		// As in remindFastRegister, "0" picks the first message and any other value the second;
		// both buttons are always shown here.
		if("0".equals(bean.getRealNameAuth())){
            builder.setMessage(ResUtil.getString(activity, "lt_realname_auth_toast_msg1"));
        }else{
            builder.setMessage(ResUtil.getString(activity, "lt_realname_auth_toast_msg2"));
        }
		builder.setNegativeButton(
				ResUtil.getString(activity, "lt_skip_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (listener != null) {
							listener.onLogin(null);
						}
					}
				});

		builder.setPositiveButton(
				ResUtil.getString(activity, "lt_go_realname_auth_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String url = SdkConfigManager.getInstanse()
								.getAccountUrl()
								+ BaseConstantUtil.PAGE + PritatixConstant.PAGE_URL_REALNAME_AUTH;
						// The bean passed by the caller is serialized for the page, unlike
						// remindUnAuthUserPay, which sends mUserBean.
						openSDKActivity(activity,
								AccountObject.class.getName(), bean, url);
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	public void remindUnAuthUserPay(final Activity activity,
			final Handler handler) {
		CustomAlertDialog builder = new CustomAlertDialog(activity);
		builder.setTitle(ResUtil.getString(activity, "lt_remind_text"));
		builder.setMessage(ResUtil.getString(activity,
				"lt_realname_auth_toast_msg1"));
		builder.setPositiveButton(
				ResUtil.getString(activity, "lt_go_realname_auth_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String url = SdkConfigManager.getInstanse()
								.getAccountUrl()
								+ BaseConstantUtil.PAGE + PritatixConstant.PAGE_URL_REALNAME_AUTH;
						openSDKActivity(activity,
								AccountObject.class.getName(), mUserBean, url);
					}
				});
		builder.setNegativeButton(
				ResUtil.getString(activity, "lt_next_time_text"),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						handler.sendEmptyMessage(BaseConstantUtil.MSG_PAY_FAIL);
					}
				});

		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 密码泄露提醒
	 * 
	 * @param activity
	 * @param name
	 * @param strDate
	 */
	public void passwordLeakReminder(final Activity activity, String name,
			String strDate) {
		// Nothing happens when the user is not in the database or the server date string cannot be
		// parsed.
		final UserBean queryVo = DbUtil.defaultDB().queryByUsername(activity,
				name);

		if (queryVo != null) {
			Date warnDate = DateUtil.getDateFromString(strDate, "yyyy-MM-dd");
			if (warnDate == null){
				return;
			}
			// The stored warn end date is raised to now when it is missing or already past, so the
			// reminder shows only for a warn date later than both now and any date the user chose
			// not to be reminded about.
			Date localSaveDate = DateUtil.getDateFromString( queryVo.getWarnEndDate(), "yyyy-MM-dd");
			//今天以前的日期不算
			if (localSaveDate == null || localSaveDate.before(new Date())){
				localSaveDate = new Date();
			}
			//如果已经提醒过，就不再提醒
			if (warnDate.after(localSaveDate)){
				// The stored warn count must be a numeric string, otherwise parseInt throws.
				int warnCount = Integer.parseInt(queryVo.getWarnCount());
				CustomAlertDialog builder = new CustomAlertDialog(activity);
				builder.setTitle(ResUtil.getString(activity, "lt_hint_text"));
				builder.setMessage(ResUtil.getString(activity, "lt_password_leak_toast_msg"));
				
				
				builder.setPositiveButton(ResUtil.getString(activity, "lt_confirm_text"),new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Each confirmation increments the stored count, which is what
								// eventually enables the never-remind button.
								queryVo.setWarnCount(String.valueOf(warnCount +1));
								DbUtil.defaultDB().updateUserLogin(activity, queryVo);
							}
						});
				
				// The count starts at 0 and grows by one per confirmation, so counts 0 to 4 cover
				// the first five showings and the never-remind button appears from the sixth
				// onward.
				if (warnCount > 4) {
					// 6次之后提醒才给不再提示，且用户点了不再提示后重新开始计数
					builder.setNegativeButton(ResUtil.getString(activity, "lt_never_remind_text"),
							new DialogInterface.OnClickListener() {
						        @Override
						        public void onClick(DialogInterface arg0, int arg1) {
						            // Storing the server date as the end date means a later call
						            // with the same date fails the after() check, because a date
						            // is never after itself; the count restarts at 0.
						            queryVo.setWarnEndDate(strDate);
						            queryVo.setWarnCount(String.valueOf(0));
						            DbUtil.defaultDB().updateUserLogin(activity, queryVo);
						        }
						    });
				}
				// Unlike the other dialogs this one is not made non-cancelable, so dismissing it
				// without a button updates nothing.
				builder.create().show();
			}else{
				// When no reminder is due, the count is reset to 0 and saved.
				queryVo.setWarnCount(String.valueOf(0));
	            DbUtil.defaultDB().updateUserLogin(activity, queryVo);
			}
		}
	}

	// 支付登录提示,游客账号同样需要支付登录
	public void remindPayLogin(final Activity activity, final UserBean userBean,
			final String payMessage, final boolean isAuto, final boolean isGuest) {

		CustomAlertDialog builder = new CustomAlertDialog(activity);
		String title;
		String message;
		// Guest and regular users get different texts; the confirm action for guests opens the
		// account upgrade page instead of the pay login.
		if (isGuest) {
			// 游客支付登录
			title = ResUtil.getString(activity, "lt_guest_pay_login");
			message = ResUtil.getString(activity, "lt_guest_pay_login_tip");
		} else {
			title = ResUtil.getString(activity, "lt_pay_login");
			message = ResUtil.getString(activity, "lt_pay_login_tip");
		}
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(
				ResUtil.getString(activity, "lt_confirm_text"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						if (isGuest) {
                            String url = PritatixConstant.PAGE_URL_ACCOUNT_CENTER_TEMP;
                            if ("310002".equals(userBean.getChannelNo())) { // 海外
                                url = PritatixConstant.OVERSEA + url;
                            }
                            url = SdkConfigManager.getInstanse()
                                    .getAccountUrl()
                                    + BaseConstantUtil.PAGE + url;
                            openSDKActivity(activity, AccountObject.class.getName(),
                                    userBean, url);
						} else {
							// Requires setPritatixSdkUser to have been called, since
							// mPritatixSdkUser is used without a null check.
							mPritatixSdkUser.payLogin(payMessage, userBean,
									isAuto);
						}
					}
				});
		builder.setNegativeButton(
				ResUtil.getString(activity, "lt_cancel_text"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Cancelling reports the login as failed with the NOTPAY code, and isAuto
						// is passed through.
						mPritatixSdkUser.loginFailNotify(BaseConstantUtil.NOTPAY,
								ResUtil.getString(activity, "lt_pay_login_fail"),
								isAuto);
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Free space is free blocks times block size, divided down to whole MB: for example 262144
	 * free blocks of 4096 bytes is 1073741824 bytes, which gives 1024.
	 */
	public long getSDFreeSize() {
		// 取得SD卡文件路径
		Long returnSizeLong = 1L;
		try {
			File path = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(path.getPath());
			// 获取单个数据块的大小(Byte)
			long blockSize, freeBlocks;
			// From API 18 the long getters are used, so volumes whose block counts or sizes exceed
			// the int range are still measured.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = sf.getBlockSizeLong();
				// 空闲的数据块的数量
				freeBlocks = sf.getFreeBlocksLong();
			} else {
				blockSize = sf.getBlockSize();
				// 空闲的数据块的数量
				freeBlocks = sf.getFreeBlocks();
			}

			// 返回SD卡空闲大小
			returnSizeLong = (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnSizeLong;
	}

	protected void openSDKActivity(Activity activity, String objectName,
			UserBean bean, String url) {
		// A null bean is sent as an empty userInfo string; request code 1 routes the result to the
		// calling activity's onActivityResult.
		String userInfo = (bean != null) ? bean.objToStr() : "";
		
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("objectName", objectName);
		bundle.putString("userInfo", userInfo);

		Intent intent = new Intent();
		intent.setClass(activity, SdkActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}

	public void login(final Activity activity, final String username,
			final String password) {
		if (mPritatixSdkUser != null) {
            // Both permissions are requested together as a bitwise OR of their codes, and
            // doSdkLogin runs only from the granted callback; nothing happens when
            // mPritatixSdkUser is null.
            PermissionUtil.requestPermission(activity, PermissionUtil.CODE_WRITE_EXTERNAL_STORAGE | PermissionUtil.CODE_READ_PHONE_STATE,
                    ResUtil.getString(activity, "lt_request_permission_msg"),
                    new PermissionUtil.PermissionGrant() {
	                    @Override
	                    public void onPermissionGranted(int requestCode) {
	                        mPritatixSdkUser.doSdkLogin(username, password);
	                    }
                    }, true);
		}
	}
	
	/**
	 * 添加隐私条款使用授权记录
	 * 
	 * @param userBean
	 */
	public void addAgreePrivacyPolicyRecord(UserBean userBean) {
		// 同一账号机器保存游戏的权限，两年后到期
		// 生成记录内容: sid+过期日期
		String fileName = mGame + "_" +PRIVACY_RECORD_FILE;
		// Each record is the sid followed directly by a yyyy-MM-dd expiry two years ahead; calling
		// this again for the same sid appends a second record rather than replacing the first.
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		calendar.add(Calendar.YEAR, 2);
		String strDate = DateUtil.getTimeFormat(calendar.getTime(), "yyyy-MM-dd");
		String record = userBean.getSid() + strDate;
		// The expiry is also cached on the bean, so isPrivacyPolicyValid can answer from it
		// without reading the file.
		userBean.setPrivacyEndDate(strDate);

		try {
			// The whole list is decrypted, extended and re-encrypted; any exception leaves the
			// file as it was.
			String recordDataEncrypt = FileUtil.loadPritatixData(fileName);
			String recordData = null;
			if (!TextUtils.isEmpty(recordDataEncrypt)) {
				recordData = DesUtil.decrypt(recordDataEncrypt, "pritatix");
			}

			if (TextUtils.isEmpty(recordData)) {
				recordData = record;
			} else {
				recordData = recordData + "," + record;
			}

			FileUtil.savePritatixData(DesUtil.encrypt(recordData, "pritatix"), fileName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断用户是否授权游戏隐私条款
	 * 
	 * @param userBean
	 */
	public boolean isPrivacyPolicyValid(UserBean userBean) {
		boolean isValid = true;
		String record = null;
		String recordData = null;
		Date nowDate = new Date();

		// A cached, unexpired end date returns true without reading the file; an expired one is
		// cleared and marks isValid false, so the file is then read only to find and remove that
		// user's record.
		if (!TextUtils.isEmpty(userBean.getPrivacyEndDate())) {
			// 已获取过过期时间，需要判断有效期
			Date privacyEndDate = DateUtil.getDateFromString(userBean.getPrivacyEndDate(), "yyyy-MM-dd");
			if (!nowDate.after(privacyEndDate)) {
				return true;
			} else {
				isValid = false;
				userBean.setPrivacyEndDate(null);
			}
		}

		String fileName = mGame + "_"+ PRIVACY_RECORD_FILE;
		try {
			String recordDataEncrypt = FileUtil.loadPritatixData(fileName);
			if (!TextUtils.isEmpty(recordDataEncrypt)) {
				// 文件保存过授权记录
				recordData = DesUtil.decrypt(recordDataEncrypt, "pritatix");
				// Data that decrypts to empty is treated as corrupt, and the whole file is
				// deleted, which removes every user's consent.
				if (TextUtils.isEmpty(recordData)) {
					// 格式错误，删除文件，重新授权
					FileUtil.deletePritatixFile(fileName);
					return false;
				}
			} else {
				return false;
			}

			// The first record starting with the sid matches, so a sid that is a prefix of another
			// record's sid also matches that record.
			String[] records = recordData.split(",");
			for (String rec : records) {
				if (rec.startsWith(userBean.getSid())) {
					record = rec;
					// 获取到授权记录，获取过期日期
					if (isValid) {
						// The expiry is taken from index 8 onward, which yields just the date when
						// the sid is eight characters long.
						userBean.setPrivacyEndDate(record.substring(8));
					}
					break;
				}
				
			}

			// No matching record means no consent, and the file is left unchanged.
			if (isValid && TextUtils.isEmpty(userBean.getPrivacyEndDate())) {
				return false;
			}

			// 进行新的授权判断
			if (isValid) {
				// Any exception in this block, including a date that fails to parse, deletes the
				// entire record file.
				Date privacyEndDate = DateUtil.getDateFromString(userBean.getPrivacyEndDate(), "yyyy-MM-dd");
				if (!nowDate.after(privacyEndDate)) {
					return true;
				}
			}
		} catch (Exception e) {
			// 格式错误，删除文件，重新授权
			FileUtil.deletePritatixFile(fileName);
			return false;
		}

		// 允许授权已过期，删除本地相关记录
		if (!TextUtils.isEmpty(record)) {
			if (recordData.startsWith(record)) {
				// replace removes every occurrence of the record text, not just the matched one.
				recordData = recordData.replace(record, "");
				if (recordData.startsWith(",")) {
					recordData = recordData.substring(1);
				}
			} else {
				recordData = recordData.replace("," + record, "");
			}

			try {
				FileUtil.savePritatixData(DesUtil.encrypt(recordData, "pritatix"), fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 取消账号授权
	 * 
	 * @param userId
	 */
	public void cancelPrivacyPolicyPermission(String userId) {
		String fileName = mGame + "_" +  PRIVACY_RECORD_FILE;
		try {
			String recordDataEncrypt = FileUtil.loadPritatixData(fileName);
			if (!TextUtils.isEmpty(recordDataEncrypt)) {
				String recordData = DesUtil.decrypt(recordDataEncrypt, "pritatix");
				if (!TextUtils.isEmpty(recordData)) {					
					String[] records = recordData.split(",");
					// Only the first record starting with userId is removed before the loop
					// breaks; for the first record the leading comma is stripped only when other
					// records follow, so a lone record leaves an empty string to be encrypted.
					for (int i = 0; i < records.length; i ++) {
						if (records[i].startsWith(userId)) {
							if (i == 0) {
								recordData = recordData.replace(records[i], "");
								if (records.length > 1) {
									recordData = recordData.substring(1);
								}
							} else {
								recordData = recordData.replace("," + records[i], "");
							}
							
							FileUtil.savePritatixData(DesUtil.encrypt(recordData, "pritatix"), fileName);
							break;
						}
					}
				} else {
					//文件数据错误，删除文件
					FileUtil.deletePritatixFile(fileName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
     * 根据sid判断是否成年
     * @param activity
     * @param sid
     * @param callback
     */
    public void isAdult(final Activity activity, final String sid, final Callable<String> callback) {
        // The HTTP post runs on a new thread, and the callback is always invoked on the activity's
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = SdkConfigManager.getInstanse().getAccountUrl()
                        + SdkConfigManager.getInstanse().getUrlApi(
                                "getAdultInfo");
                // The cookie sent with the request is the lower-cased MD5 of sid, game code and a
                // fixed salt joined by "%".
                String cookie = MD5Util.getMD5(sid + "%" + mGame + "%COOKIE_SALT_PLACEHOLDER").toLowerCase();
                final String rData = HttpUtil.httpPost(url, "sid=" + sid
                        + "&gameCode=" + mGame + "&cookie=" + cookie, BaseConstantUtil.TIMEOUT_DEFAULT);
                final BaseBean bean = JsonUtil.fromJson(rData, BaseBean.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bean != null) {
                            // Statuses 10013, 10014 and 10015 map to adult values "2", "0" and
                            // "1"; any other status reports the bean's type, or the status itself
                            // when type is empty, and an unparsable or missing response reports
                            // "-1".
                            switch (bean.getStatus()) {
                                case "10013":
                                    callback.call("{\"adult\":\"2\"}");
                                    break;
                                case "10014":
                                    callback.call("{\"adult\":\"0\"}");
                                    break;
                                case "10015":
                                    callback.call("{\"adult\":\"1\"}");
                                    break;
                                default:
                                    String s = TextUtils.isEmpty(bean.getType()) ? bean.getStatus() : bean.getType();
                                    callback.call("{\"adult\":\"" + s + "\"}");
                                    break;
                            }
                        } else {
                            // 出现异常
                            callback.call("{\"adult\":\"-1\"}");
                        }
                    }
                });
            }
        }).start();
    }

}

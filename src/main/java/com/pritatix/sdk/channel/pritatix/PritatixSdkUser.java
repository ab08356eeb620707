/*
 * Drives account login, guest fast registration and payment, and reports each outcome to the
 * Handler given to the constructor as a Message rather than by return value or exception. Login
 * goes doSdkLogin, then setUserBean to fill in the request, then login on an AsyncTask, which
 * posts JSON and branches on the reply. A reply of type NOTPAY hands off to
 * PritatixUserManager.remindPayLogin on the UI thread, and payLogin then pays through PritatixPay
 * and repeats the login on success. getPayParams turns a game's JSON order into the parameter map
 * used by both doSdkPay and payLogin. The game and channel values read once at construction are
 * shared by every request and signature.
 */
package com.pritatix.sdk.channel.pritatix;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.bean.BaseBean;
import com.pritatix.sdk.bean.HttpReturnBean;
import com.pritatix.sdk.bean.PayLoginBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.pay.IPayCallback;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.util.ApkUtil;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.DateUtil;
import com.pritatix.sdk.util.DesUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.MD5Util;
import com.pritatix.sdk.util.ObjectUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录、注册及支付
 *
 */
public class PritatixSdkUser {
    private Activity mActivity;
    /**
     * Receives all login, registration and payment Messages and also schedules doSdkLogin's retry,
     * so its owner must handle every message code sent here.
     */
    private Handler mHandler;

    /**
     * Read from properties only in the constructor; used in login beans, fast registration, pay
     * parameters and the pay signature.
     */
    private String mChannelNo;
    private String mGame;

    public PritatixSdkUser(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
        mGame = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME);
        mChannelNo = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
    }

    /**
     * 用户登录请求接口调用
     */
    public void doSdkLogin(String accountName, String password) {
        // accountName and password must be non-null, since both are trimmed before use.
        UserBean userBean = new UserBean();
        userBean.setUsername(accountName.trim()); //设置账号
        // An empty ciphertext means encryption failed; that case is reported as a data parse
        // exception with isAuto false and no request is sent.
        String despwd = DesUtil.encrypt(password.trim(), "YOUR_SECRET_KEY");
        if (TextUtils.isEmpty(despwd)) {
            String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_DATA_PARSE_EXCEPTION);
            String msg = ResUtil.getString(mActivity, "lt_encrypt_fail_msg");
            //密码加密失败
            loginFailNotify(type, msg, false);
        } else {
            userBean.setUserpwd(despwd);
            // Always a manual login, so setUserBean builds the login URL and a key from this
            // encrypted password.
            doSdkLogin(userBean, false);
        }
    }

    /**
     * 用户登录请求接口调用
     *
     * @param bean
     */
    public void doSdkLogin(final UserBean bean, final boolean isAuto) {
        // While no login URL is configured, the same bean and flag are re-posted on mHandler every
        // 1000 ms, with no dialog shown, until getLoginUrl returns a value.
        if (SdkConfigManager.getInstanse().getLoginUrl() == null) {
            //登录地址尚未获取，稍后重试
            mHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            doSdkLogin(bean, isAuto);
                        }
                    },
                    1000);
        } else {
            // Cancelling this dialog reports STATUS_LOGIN_AUTH_CANCLE through loginFailNotify with
            // the caller's isAuto flag.
            ProgressUtil.show(
                    mActivity,
                    ResUtil.getString(mActivity, "lt_hint_text"),
                    ResUtil.getString(mActivity, "lt_wait_login_msg"),
                    new DialogInterface.OnCancelListener() {
                        //用户取消登陆
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_AUTH_CANCLE);
                            String msg =
                                    ResUtil.getString(mActivity, "lt_user_cancel_login_msg");
                            loginFailNotify(type, msg, isAuto);
                        }
                    });
            // setUserBean fills in and returns the same bean on the calling thread; only the
            // network call in login runs in the background.
            final UserBean userBean = setUserBean(bean, isAuto);
            new AsyncTask<Void, Integer, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    login(userBean, isAuto);
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Adds game, channel and app version, then fills the fields for one of two requests. For auto
     * login the bean's userpwd must hold the DES ciphertext and its sid must be set: the
     * ciphertext is kept in pwd, the plain text goes into userpwd, and the check-login URL and a
     * cookie from sid are set. For manual login the bean gets the login URL, a device serial and
     * an encrypted key.
     */
    public UserBean setUserBean(UserBean bean, boolean isAuto) {
        // 补全参数
        bean.setGame(mGame);
        bean.setChannelNo(mChannelNo);
        bean.setVersionCode(ResUtil.getVersionCode(mActivity));
        bean.setVersionName(ResUtil.getVersionName(mActivity));

        if (isAuto) {
            // Saves the ciphertext before userpwd is overwritten, so login can put it back into
            // userpwd after a successful auto login.
            bean.setPwd(bean.getUserpwd());
            String despwd = DesUtil.decrypt(bean.getUserpwd(), "YOUR_SECRET_KEY");
            bean.setUserpwd(despwd);
            bean.setUrl(
                    SdkConfigManager.getInstanse().getLoginUrl()
                            + SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.CHECK_LOGIN_API));
            String cookie = CookieUtil.encryptMobileCookie(bean.getSid(), "YOUR_SECRET_KEY");
            bean.setCookie(cookie);
        } else {
            bean.setUrl(
                    SdkConfigManager.getInstanse().getLoginUrl()
                            + SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.LOGIN_API));
            bean.setSerial(PhoneUtil.getUniqueSerial(mActivity));

            // The key joins name, encrypted password and game with bars; for username "abc",
            // ciphertext "X" and game "g" the text encrypted is "abc|X|g".
            String key =
                    CookieUtil.encryptMsg(
                            bean.getUsername() + "|" + bean.getUserpwd() + "|" + bean.getGame(),
                            "YOUR_SECRET_KEY");
            bean.setKey(key);
        }
        return bean;
    }

    /**
     * 用户登录请求
     *
     * @param userBean
     */
    public void login(UserBean userBean, final boolean isAuto) {
        // {"type":"10019","message":"resultInfo"}
        final BaseBean rbean = HttpUtil.httpPostJson(BaseBean.class, userBean.getUrl(),
                userBean.toString(), BaseConstantUtil.TIMEOUT_LOGIN);
        //判断rbean是否为空，服务器返回数据是否正常
        if (rbean == null) {
            // No parsable reply, for example on timeout or bad JSON, is reported as a data parse
            // exception.
            String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_DATA_PARSE_EXCEPTION);
            String msg = ResUtil.getString(mActivity, "lt_data_format_msg");
            loginFailNotify(type, msg, isAuto);
            //返回成功：登录成功
        } else if ("success".equals(rbean.getStatus())) {
            // On success the message field carries a second JSON document, which is parsed again
            // into HttpReturnBean.
            String message = rbean.getMessage();
            // 记录SID和bind
            final HttpReturnBean dataBean = new Gson().fromJson(message,
                    HttpReturnBean.class);
            //登录页面返回类为空，登录失败
            if (dataBean == null) {
                String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_RETURN_NULL);
                String loginFailmsg = ResUtil.getString(mActivity, "lt_login_fail_msg");
                loginFailNotify(type, loginFailmsg, isAuto);
            } else {
                /** 登录响应信息 */
                userBean.setCookie(dataBean.getCookie());
                userBean.setWarnEndDate(dataBean.getWarnEndDate());
                userBean.setRealNameAuth(dataBean.getRealNameAuth());
                userBean.setRegistTime(dataBean.getRegistTime());
                //是否是认证用户
                if (!"1".equals(userBean.getRealNameAuth())) {
                    userBean.setAdult("2");
                } else {
                    userBean.setAdult(dataBean.getAdult());
                }

                // A manual login takes its sid and bind from the reply; an auto login keeps the
                // sid it sent and instead takes username and isFast from the reply.
                if (!isAuto) {
                    /** 记录非autologin下是否绑定 */
                    userBean.setSid(dataBean.getSid());
                    userBean.setBind(dataBean.getBind());
                } else {
                    /** autologin正常返回，更新密码 */
                    userBean.setUserpwd(userBean.getPwd());
                    userBean.setUsername(dataBean.getUsername());
                    /** 是否是临时用户 */
                    userBean.setIsFast(dataBean.getIsFast());
                }
                // The bean's status takes the reply's type, not its "success" status.
                userBean.setStatus(rbean.getType());

                // isRegister is false here, so the success Message carries arg1 0.
                loginSuccessNotify(userBean, false);
            }
            // 需要支付登录
        } else if (BaseConstantUtil.NOTPAY.equals(rbean.getType())) {
            String message = rbean.getMessage();
            // 记录SID和bind
            final HttpReturnBean dataBean = new Gson().fromJson(message,
                    HttpReturnBean.class);
            if (dataBean == null) {
                String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_RETURN_NULL);
                String loginFailMsg = ResUtil.getString(mActivity, "lt_login_fail_msg");
                loginFailNotify(type, loginFailMsg, isAuto);
            } else {
                /** 支付登录记录sid和bind */
                mHandler.sendEmptyMessage(BaseConstantUtil.MSG_FINISH_LOGINDIALOG);

                userBean.setSid(dataBean.getSid());
                userBean.setBind(dataBean.getBind());

                // login runs on a background thread, so the prompt is posted to the UI thread; the
                // last argument is true for the guest user name or an isFast of "1". getUsername
                // must be non-null here.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //非游客且非快速注册用户
                        if (!userBean.getUsername().equals(
                                PritatixUserManager.getInstance().getGuestUserName())
                                && !"1".equals(userBean.getIsFast())) {
                            PritatixUserManager.getInstance().remindPayLogin(
                                    mActivity, userBean, rbean.getMessage(), isAuto, false);
                        } else {
                            PritatixUserManager.getInstance().remindPayLogin(
                                    mActivity, userBean, rbean.getMessage(), isAuto, true);
                        }
                    }
                });
            }
        } else {
            // Any other reply is passed on with the server's own type and message as the failure
            // status and text.
            loginFailNotify(rbean.getType(), rbean.getMessage(), isAuto);
        }
    }

    public void payLogin(String payMessage, final UserBean userBean, final boolean isAuto) {
        // payMessage is the NOTPAY reply's message; its amount and msg become the money and
        // isPayLogin entries of the order JSON given to getPayParams.
        PayLoginBean payLoginBean = new Gson().fromJson(payMessage,
                PayLoginBean.class);
        //重构支付登录信息参数
        try {
            JSONObject json = new JSONObject();
            json.put("game", userBean.getGame());
            json.put("username", userBean.getUsername());
            json.put("money", payLoginBean.getAmount());
            json.put("isPayLogin", payLoginBean.getMsg());
            PritatixPay.getInstance().pay(mActivity, getPayParams(json.toString()),
                    new IPayCallback() {
                        @Override
                        public void success() {
                            // After payment the same bean is posted again on a background thread,
                            // so the request reuses the URL, key or cookie set before and the sid
                            // and bind recorded by the first reply.
                            new AsyncTask<Void, Integer, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    login(userBean, isAuto);
                                    return null;
                                }

                            }.execute();
                        }

                        // Payment failure is reported under the NOTPAY type with a fixed localized
                        // message.
                        @Override
                        public void fail(String errMsg) {
                            //传给错误的回调接口进行登录失败的回调
                            loginFailNotify(
                                    BaseConstantUtil.NOTPAY,
                                    ResUtil.getString(mActivity, "lt_pay_login_fail"),
                                    isAuto);
                        }
                    });
        } catch (JSONException e) {
            //传给错误的回调接口进行登录失败的回调
            loginFailNotify(
                    BaseConstantUtil.NOTPAY,
                    ResUtil.getString(mActivity, "lt_pay_login_fail"),
                    isAuto);
        }
    }

    /**
     * 登录成功
     *
     * @param bean
     * @param isRegister 注册用户
     */
    public void loginSuccessNotify(UserBean bean, boolean isRegister) {
        // The bean travels as msg.obj, and arg1 tells the handler whether it came from
        // registration (1) or login (0).
        Message msg = mHandler.obtainMessage();
        msg.obj = bean;
        if (isRegister) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 0;
        }
        msg.what = BaseConstantUtil.MSG_LOGIN_SUCCESS;
        mHandler.sendMessage(msg);
    }

    /**
     * 登录，注册失败，返回失败信息
     *
     * @param type
     * @param message
     */
    public void loginFailNotify(String type, String message, boolean isAuto) {
        // The handler reads the outcome from the Bundle keys status, memo and isAuto.
        Message msg = mHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("status", type);
        data.putString("memo", message);
        data.putBoolean("isAuto", isAuto);
        msg.what = BaseConstantUtil.MSG_LOGIN_FAIL;
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    /**
     * 游客快速注册
     */
    public void fastRegister(final UserBean bean) {
        // Only the URL and channel are added here; every other request field is taken from the
        // caller's bean as given.
        bean.setUrl(
                SdkConfigManager.getInstanse().getLoginUrl()
                        + SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.FAST_REGISTER_API));
        bean.setChannelNo(mChannelNo);
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                register(bean);
                return null;
            }
        }.execute();
    }

    public void register(final UserBean userbean) {
        // Unlike login, the reply is parsed directly into HttpReturnBean, with the account fields
        // at the top level.
        final HttpReturnBean rbean = HttpUtil.httpPostJson(HttpReturnBean.class,
                userbean.getUrl(), userbean.toString(), BaseConstantUtil.TIMEOUT_DEFAULT);
        //判断返回是否正常
        if (rbean == null) {
            String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_DATA_PARSE_EXCEPTION);
            String msg = ResUtil.getString(mActivity, "lt_data_format_msg");
            loginFailNotify(type, msg, false);
        } else {
            // 处理返回信息
            HttpReturnBean.getReturnMessage(rbean.getStatus());
            // 注册成功、需要支付登录或需要激活
            if (BaseConstantUtil.HTTP_RESULT_SUC.equals(rbean.getStatus())
                    || BaseConstantUtil.NOTPAY.equals(rbean.getType())
                    || BaseConstantUtil.STATUS_NEED_ACTIVATE.equals(rbean.getStatus())) {
                // 注册成功记录账号密码
                UserBean userBean = new UserBean();
                userBean.setUsername(rbean.getUsername());
                userBean.setPwd(rbean.getUserpwd());
                userBean.setSid(rbean.getSid());
                userBean.setBind(rbean.getBind());
                userBean.setCookie(rbean.getCookie());
                userBean.setRealNameAuth(rbean.getRealNameAuth());
                userBean.setRegistTime(rbean.getRegistTime());
                //是否是认证用户
                if (!"1".equals(userBean.getRealNameAuth())) {
                    userBean.setAdult("2");
                } else {
                    userBean.setAdult(rbean.getAdult());
                }

                // 游客注册密码加密
                String despwd = DesUtil.encrypt(rbean.getUserpwd(), "YOUR_SECRET_KEY");
                if (TextUtils.isEmpty(despwd)) {
                    String type = String.valueOf(BaseConstantUtil.STATUS_LOGIN_DATA_PARSE_EXCEPTION);
                    String msg = ResUtil.getString(mActivity, "lt_encrypt_fail_msg");
                    //数据异常
                    loginFailNotify(type, msg, false);
                } else {
                    userBean.setUserpwd(despwd);
                    userBean.setStatus(rbean.getStatus());
                    // The guest is saved before either the pay prompt or the success Message, so
                    // both see the stored account.
                    PritatixUserManager.getInstance().saveGuestUser(userBean);

                    // 需要支付登录
                    if (BaseConstantUtil.NOTPAY.equals(rbean.getType())) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                /** 游客注册支付登录提示 */
                                PritatixUserManager.getInstance().remindPayLogin(
                                        mActivity, userBean, rbean.getMessage(), false, true);
                            }
                        });
                    } else {
                        loginSuccessNotify(userBean, true);
                    }
                }
            } else {
                // Failures from this path always use type "2" with the server's message.
                loginFailNotify("2", rbean.getMessage(), false);
            }
        }
    }

    /**
     * 执行支付逻辑
     *
     * @param jsonParams
     */
    public void doSdkPay(String jsonParams) {
        Map<String, Object> params = getPayParams(jsonParams);

        PritatixPay.getInstance().pay(
                mActivity,
                params,
                new IPayCallback() {
                    @Override
                    public void success() {
                        // Payment details are read back from PritatixPay after success;
                        // String.valueOf turns any missing key into the text "null".
                        Map<String, Object> payInfo = PritatixPay.getInstance().getPayInfo();
                        Message msg = mHandler.obtainMessage();
                        msg.what = BaseConstantUtil.MSG_PAY_SUCCESS;
                        Bundle data = new Bundle();
                        data.putString("pritatixNo", String.valueOf(payInfo.get("pritatixNo")));
                        data.putString("money", String.valueOf(payInfo.get("money")));
                        Map<String, Object> dataMap = new HashMap<String, Object>();
                        dataMap.put("chargeChannel", String.valueOf(payInfo.get("chargeChannel")));
                        dataMap.put("productName", String.valueOf(payInfo.get("productName")));
                        dataMap.put("productId", String.valueOf(payInfo.get("productId")));
                        // reportData holds channel, product name and product id as one JSON object
                        // string.
                        String extendData = new Gson().toJson(dataMap);
                        data.putString("reportData", extendData);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void fail(String errMsg) {
                        // The payment error text is passed to the handler under resultMsg.
                        Message msg = mHandler.obtainMessage();
                        msg.what = BaseConstantUtil.MSG_PAY_FAIL;
                        Bundle data = new Bundle();
                        data.putString("resultMsg", errMsg);
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 获取支付参数
     *
     * @param strJson json格式的支付数据
     * @return 支付参数map
     */
    public Map<String, Object> getPayParams(String strJson) {
        // This map only supplies its class to Gson and is replaced by the parsed result; a parse
        // error returns null.
        Map<String, Object> map = new HashMap<String, Object>();
        // json to map
        try {
            Gson gson = new Gson();
            // Gson parses into a raw HashMap, so JSON numbers arrive as Double values.
            map = gson.fromJson(strJson, map.getClass());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("channelNo", mChannelNo);
        paramsMap.put("game", mGame);
        paramsMap.put("imei", PhoneUtil.getImei(mActivity));
        paramsMap.put("apkSign", SdkConfigManager.getInstanse().getApkSign());
        paramsMap.put("apkSize", ApkUtil.getApkSize(mActivity));
        // For game "wd" the product name is fixed; otherwise the order's productName is used, or
        // the localized default when it is null or empty.
        if ("wd".equals(mGame)) {
            paramsMap.put("productName", "金元宝");
        } else {
            Object pn = map.get("productName");
            if (pn == null || "".equals(pn)) {
                paramsMap.put("productName", ResUtil.getString(mActivity, "lt_product_name"));
            } else {
                paramsMap.put("productName", pn);
            }
        }
        //cp显示名称
        paramsMap.put("gameName", PropertiesUtil.getPropertiesValue("gameName"));

        // Truncates money to an int so the signature and cookie use "6" rather than "6.0"; 12.9
        // becomes 12. A missing money gives "null", which throws NumberFormatException outside the
        // try.
        map.put("money", Double.valueOf(String.valueOf(map.get("money"))).intValue());
        // For channel "c1", game "g", orderId "o9" and money 6 the MD5 input is "c1#g#o9#6#"
        // followed by the fixed key; it relies on money already being truncated.
        String signStr = mChannelNo + "#" + mGame + "#" + map.get("orderId") + "#" + map.get("money") + "#YOUR_SECRET_KEY";
        String sign = MD5Util.getMD5(signStr);
        paramsMap.put("sign", sign);
        // The pay cookie is built from userId, game and the truncated money.
        String cookie = CookieUtil.createPayCookie(String.valueOf(map.get("userId")), mGame,
                String.valueOf(map.get("money")));
        paramsMap.put("cookie", cookie);
        String username;
        // The logged-in user's name takes precedence over the username in the order JSON.
        if (PritatixUserManager.getInstance().getLoginUser() != null) {
            username = PritatixUserManager.getInstance().getLoginUser().getUsername();
        } else {
            username = (String) map.get("username");
        }
        paramsMap.put("username", username);
        // The order's userId is sent as both sid and userId, money as both money and amount, and
        // orderId, zoneId and notifyUri go out under new names.
        paramsMap.put("sid", map.get("userId"));
        paramsMap.put("userId", map.get("userId"));
        paramsMap.put("roleId", map.get("roleId"));
        paramsMap.put("roleName", map.get("roleName"));
        paramsMap.put("money", map.get("money"));
        paramsMap.put("amount", map.get("money"));
        paramsMap.put("gameOrderNo", map.get("orderId"));
        paramsMap.put("gameArea", map.get("zoneId"));
        paramsMap.put("notifyUrl", map.get("notifyUri"));
        paramsMap.put("extInfo", map.get("extInfo"));
        paramsMap.put("showGameArea", map.get("showGameArea"));
        paramsMap.put("productId", map.get("productId"));
        paramsMap.put("pageMode", map.get("pageMode"));
        paramsMap.put("isPayLogin",map.get("isPayLogin"));

        return paramsMap;
    }



    /**
     * 上报GDPR(个人信息隐私政策)同意日志
     */
    public void reportPrivacyPolicyPermission(Map<String, String> dataMap) {
        // Adds updateTime, version and sign to the caller's map itself; the sign is the MD5 of the
        // same timestamp text followed by a fixed salt.
        String strDate = DateUtil.getTimeFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
        dataMap.put("updateTime", strDate);
        dataMap.put("version", "1.0");
        String sign = MD5Util.getMD5(strDate + "YOUR_REPORT_SALT");
        dataMap.put("sign", sign);
        String content = ObjectUtil.toJson(dataMap);
        // The body is form-style text, params= followed by the JSON, even though it is sent
        // through httpPostJson.
        final String params = String.format("params=%s", content);
        // Runs on a plain thread, and the result is only logged; no Message is sent to the
        // handler.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        BaseBean baseBean = HttpUtil.httpPostJson(
                                BaseBean.class,
                                "http://logmonitor.sdkvendor.example/api/log_report!gdprAgreeLog.action",
                                params,
                                BaseConstantUtil.TIMEOUT_DEFAULT);
                        //判断信息是否正确，返回成功
                        if (baseBean != null && "success".equals(baseBean.getStatus())) {
                            BaseUtil.logDebugMsg(ConstantUtil.TAG, "reportPrivacyPolicyPermission success");
                        } else {//返回失败
                            BaseUtil.logDebugMsg(ConstantUtil.TAG, "reportPrivacyPolicyPermission fail");
                        }
                    }
                })
                .start();
    }
}

/*
 * A JavaScript bridge for a WebView account page. Its @JavascriptInterface methods let page
 * scripts get encrypted cookie strings and a DES-encrypted password, and read the bind state of
 * the userBean inherited from BaseObject. They also start SDK actions such as switching account,
 * opening help, notifying login or logging in after registration. WebView runs these methods on
 * its bridge thread rather than the main thread, so the blocking HTTP call in getBindStatus does
 * not stall the UI, while registerResult posts its UI work to the main thread. getBindStatus
 * stores the bound phone in userBean, so getBindPhoneNumber only returns fresh data after
 * getBindStatus has run.
 */
package com.pritatix.sdk.channel.pritatix.object;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.bean.HttpReturnBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.pritatix.PritatixConstant;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.channel.pritatix.view.PrivacyPolicyDialog;
import com.pritatix.sdk.object.BaseObject;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.DesUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountObject extends BaseObject {

    public AccountObject(Activity activity, WebView webView, UserBean ub) {
        super(activity, webView, ub);
    }

    /**
     * 获取登录后的用户COOKIE
     */
    @JavascriptInterface
    public String getCookie(String username){
        // The plaintext is the username and the "game" property joined by "|". For example, user
        // "alice" with game "g1" gives "alice|g1", which CookieUtil encrypts with the fixed key.
        return CookieUtil.encryptMsg(username+"|"+
                PropertiesUtil.getPropertiesValue("game"),
                "pritatix");
    }
    @JavascriptInterface
    public String getCommonCookie(String msg){
        return CookieUtil.encryptCommonCookie(msg,"pritatix");
    }
    @JavascriptInterface
    public String getMobileCookie(String msg){
        return CookieUtil.encryptMobileCookie(msg,"pritatix");
    }
    @JavascriptInterface
    public String getUserBind()  {
        // Falls back to "" when there is no user or no bind value, so the script always receives a
        // string.
        return userBean!=null?(userBean.getBind()!=null?userBean.getBind():""):"";
    }
    @JavascriptInterface
    public String getUserPhoneBind()  {
        // Falls back to "0" when there is no user or no phone-bind value.
        return userBean!=null?(userBean.getPhoneBind()!=null?userBean.getPhoneBind():"0"):"0";
    }

    @JavascriptInterface
    public String getCodeCookie(String code){
        return CookieUtil.encryptMobileCodeCookie(code,"pritatix");
    }

    @JavascriptInterface
    public String getDesPwd(String pwd){
        return DesUtil.encrypt(pwd,"pritatix");
    }
    /**
     * 获取账号注册的COOKIE
     */
    @JavascriptInterface
    public String getRegisterCookie(String username, String password)  {
        return CookieUtil.encryptMsg(
                username+"|"+password+"|"+
                PropertiesUtil.getPropertiesValue("game"),
                "pritatix");
    }
    @JavascriptInterface
    public String goHome(){
        // switchAccount also finishes the activity, so the empty string is returned after the page
        // has been asked to close.
        switchAccount();
        return "";
    }

    @JavascriptInterface
    public String goProtocol(){
        PritatixSDK.getInstance().protocol(null);
        return "";
    }
    @JavascriptInterface
    public void findGm()  {
        // Fixed level "0" plus fixed role-name and zone strings are passed, because this page has
        // no role data of its own.
        String roleLevel="0", roleName = "默认名字", gameZone = "默认区组";
        PritatixSDK.getInstance().helper(roleLevel,roleName,gameZone,null);
    }

    @JavascriptInterface
    public void switchAccount() {
        PritatixSDK.getInstance().switchAccount(null);
        // The SDK is told about the switch before the hosting activity closes.
        activity.finish();
    }

    @JavascriptInterface
    public String getBindStatus() {
        // The request cookie is the current user's sid, encrypted with the mobile-cookie scheme.
        String cookie = CookieUtil.encryptMobileCookie(userBean.getSid(), "pritatix");
        UserBean ub=new UserBean();
        ub.setSid(userBean.getSid());
        ub.setUsername(userBean.getUsername());
        ub.setCookie(cookie);
        ub.setUrl( SdkConfigManager.getInstanse().getAccountUrl()+
               SdkConfigManager.getInstanse().getUrlApi(PritatixConstant.GET_BIND_PHONE_API));

        // This is a blocking POST whose body is the string form of the request bean, waiting up to
        // the default timeout.
        HttpReturnBean rbean = HttpUtil.httpPostJson(HttpReturnBean.class, ub.getUrl(),ub.toString(), BaseConstantUtil.TIMEOUT_DEFAULT);
        String result;
        if (rbean == null) {
            // On a null response, a human-readable busy message is returned in place of a status
            // code, so the script must tell the two apart.
            result = "系统繁忙，请稍后再试。";
        } else {
            // The bound phone is cached on the shared userBean, where getBindPhoneNumber reads it.
            userBean.setPhoneNum(rbean.getBindPhone());
            result=rbean.getStatus();
        }

        return result;
    }
    @JavascriptInterface
    public String getBindPhoneNumber(){
        return userBean.getPhoneNum();
    }
    @JavascriptInterface
    public void realNameAuthSuccess(String adult){
        // Marks the user as adult-flagged, status "1" and real-name-authenticated "1" before
        // serialising, so the login notification carries the updated state.
        userBean.setAdult(adult);
        userBean.setStatus("1");
        userBean.setRealNameAuth("1");
        PritatixSDK.getInstance().loginNotify(userBean.objToStr());
        activity.finish();
    }
    @JavascriptInterface
    /**
     * 绑定手机状态
     */
    public void bindResult(boolean result){
        // A false result does nothing, and the page stays open.
        if(result){
            PritatixSDK.getInstance().logout(null);
            Toast.makeText(activity,"升级成功，请重新登录！",Toast.LENGTH_SHORT).show();
            activity.finish();
        }

    }
    /**
     * 注册返回账号密码登录游戏
     */
    @JavascriptInterface
    public void registerResult(final String data){
        // Null or empty data is ignored, and nothing is forwarded to the plug manager.
        if(TextUtils.isEmpty(data)){
            return;
        }
        // Forwarded to the plug manager before parsing, so it runs even if the JSON turns out to
        // be malformed.
        PlugManager.getInstance().register(data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws JSONException when a key is absent; the catch below logs it and no
            // login happens.
            final String username = jsonObject.getString("username");
            final String password = jsonObject.getString("password");

            if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
                // Login and finish touch the UI, so they are posted from the bridge thread to the
                // main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PritatixUserManager.getInstance().login(activity,username,password);
                        activity.finish();
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 认证签到指导
     */
    @JavascriptInterface
    public String getAuthGuide(){
        // Always returns "0".
        return "0";
    }
    /**
     * 在线客服
     */
    @JavascriptInterface
    public boolean isShowGm(){
        // True only when the plug manager reports support for the plug named by this string.
        return PlugManager.getInstance().isPlugSupport("Qiyukf");
    }

    /**
     * 隐私协议管理界面
     */
    @JavascriptInterface
    public void showPrivacyPolicy(){
        // This checks the manager's logged-in user rather than the userBean field passed to the
        // constructor.
        if(PritatixUserManager.getInstance().isUserLogin()) {
            UserBean userBean=PritatixUserManager.getInstance().getLoginUser();
            new PrivacyPolicyDialog().showManagePage(activity,userBean.getSid());
        } else {
            Toast.makeText(activity, ResUtil.getString(activity,"lt_no_login_msg"),Toast.LENGTH_SHORT).show();

        }
    }
}

/*
 * Holds fixed strings for the account service: server action paths, each followed by a short API
 * key, plus file names of web pages and a help page URL. The shown login code uses only the *_API
 * keys, passing them to SdkConfigManager.getUrlApi and appending the result to the configured
 * login URL.
 */
package com.pritatix.sdk.channel.pritatix;

public class PritatixConstant {
    /**
     * Each path starts with a slash and is followed by the API key that names the same action; the
     * key, not the path, is what getUrlApi receives.
     */
    public static final String PRITATIX_LOGIN = "/login/mobile!mobileLoginV3.action";
    public static final String CHECK_LOGIN_API = "checkLogin";
    public static final String PRITATIX_CHECKLOGIN = "/login/mobile!mobileCheckLoginV3.action";
    public static final String LOGIN_API = "login";
    public static final String PRITATIX_FAST_REGISTER = "/login/mobile!fastRegisterV2.action";
    public static final String FAST_REGISTER_API = "fastRegister";
    public static final String PRITATIX_GET_BIND_PHONE ="/terrace/mobile/getPhoneBindMessage.do";
    public static final String GET_BIND_PHONE_API = "getBindPhone";

    /**
     * Ends in a slash, unlike the page names below, which carry no directory part.
     */
    public static final String OVERSEA = "oversea/";
    public static final String PAGE_URL_REGISTER = "register.html";
    public static final String PAGE_URL_FINDPWD = "Retrieve_password.html";
    public static final String PAGE_URL_ACTIVATION = "Activation_code.html";
    public static final String PAGE_URL_CHANGEPWD = "change_password.html";
    public static final String PAGE_URL_ACCOUNT_CENTER = "account_center_change.html";
    public static final String PAGE_URL_ACCOUNT_CENTER_TEMP = "account_center.html";
    public static final String PAGE_URL_REALNAME_AUTH = "realname_auth.html";
    public static final String PAGE_URL_PROTOCOL = "protocol.html";
    //找GM的页面
    public static final String FIND_GM = "http://bbs.sdkvendor.example/forum-129-1.html";
}

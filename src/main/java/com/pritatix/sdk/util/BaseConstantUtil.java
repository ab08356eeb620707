/*
 * Holds shared constants: server status and result codes, currency codes, signing keys, request
 * paths, orientation values, login message and status codes, timeouts and local storage names.
 * Many String fields, plus REQUEST_CODE_NO_BACK and LOGIN_PARAMS, are not final, so any code can
 * reassign them at run time.
 */
package com.pritatix.sdk.util;

public class BaseConstantUtil {
    /**
     * 与服务器交互的键值对
     */
    public static String STATUS_SUCCESS = "1";		// 成功
    public static String STATUS_FAIL = "2";			// 失败
    public static String STATUS_NEED_ACTIVATE = "9";// 需要激活
    /**
     * These two are key names rather than code values.
     */
    public static String STATUS = "status";
    public static String RESULT = "result";

    /**
     * The HTTP_RESULT codes are a separate set from the STATUS codes. "1" means success in both,
     * but "2" is failure among the STATUS codes and a different result here.
     */
    public static String HTTP_RESULT_CANCEL = "-1";	// 取消
    public static String HTTP_RESULT_FAIL = "0";	// 失败
    public static String HTTP_RESULT_SUC = "1";	// 成功
    public static String HTTP_RESULT_GAME = "2";	// 游戏没有签
    public static String HTTP_RESULT_PHONE_IMEI = "3";	// 参数不正确
    public static String HTTP_RESULT_PWD = "4";		// 密码有误
    public static String HTTP_RESULT_USERNAME = "5";	// 用户名有误
    public static String HTTP_RESULT_USER = "6";		// 用户不存在或已冻结
    public static String HTTP_RESULT_PARAM = "7";	// 参数有误
    public static String HTTP_RESULT_COOKIE = "8";	// cookie过期
    /**
     * Three-letter currency codes in ISO 4217 form.
     */
    public static String MONEY_CNY = "CNY";
    public static String MONEY_HKD = "HKD";
    public static String MONEY_TWD = "TWD";
    public static String MONEY_USD = "USD";
    public static String MONEY_EUR = "EUR";
    public static String MONEY_GBP = "GBP";
    public static String MONEY_JPY = "JPY";

    /**
     * Final String literals are compile-time constants, so classes that reference them copy the
     * value at build time and need recompiling after it changes.
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";                       // 加密key
    public static final String REPORT_SIGN_KEY = "YOUR_REPORT_SIGN_KEY";


    public static final String ACTIVATE_API = "activate";                    // 激活
    /**
     * The two paths below start with a slash, and PAGE ends with one.
     */
    public static final String PRITATIX_SDK_CONFIG_URL = "http://cfgsdk.example";


    public static final String SUCCESS = "success";                            // 成功
    public static final String ERROR = "error";                                    // 错误
    public static final String JS_OBJECT = "jsObject";


    public static final String NOTPAY = "10019";


    /***************雷霆SDK和服务器通信URL******************/

    public static final String PRITATIX_ACTIVATE_GAME = "/terrace/game_service/activateGame.do";// 激活

    public static final String PAGE = "/mobile/V4_0_0/";

    /**
     * Values run from 0 to 2. Landscape is 0, so an int field left at its default reads as
     * landscape.
     */
    public static final int ORIENTATION_LANDSCAPE = 0;   //横屏
    public static final int ORIENTATION_PORTRAIT = 1;    //竖屏
    public static final int ORIENTATION_LANDSCAPE_PORTRAIT = 2;  //横竖屏

    /**
     * Not final, unlike the orientation constants, so its value can be changed at run time.
     */
    public static int REQUEST_CODE_NO_BACK = 0;   //处于activity栈底的activity,无上级activity,返回到哪？


    /**
     * 登录状态码
     *
     */
    public static final int MSG_LOGIN_SUCCESS = 0;
    /**
     * Message codes run from 0 to 12 with no gaps.
     */
    public static final int MSG_NEED_ACTIVATE = 1;
    public static final int MSG_LOGIN_FAIL = 2;
    public static final int MSG_ORDER_GENERATE_SUCCESS = 3;
    public static final int MSG_ORDER_GENERATE_FAIL = 4;
    public static final int MSG_PAY_SUCCESS = 5;
    public static final int MSG_PAY_FAIL = 6;
    public static final int MSG_LOGOUT = 7;
    public static final int MSG_QUIT = 8;
    public static final int MSG_NOTIFY = 9;
    public static final int MSG_ACTION = 10;
    public static final int MSG_ACTIVATE_FAIL = 11;
    public static final int MSG_FINISH_LOGINDIALOG = 12;


    /**
     * Login status codes are negative, from -1 to -6, which keeps them apart from the non-negative
     * message codes above.
     */
    public static final int STATUS_LOGIN_AUTH_FAIL = -1; //验证失败
    public static final int STATUS_LOGIN_AUTH_CANCLE = -2; //取消登陆（用户中止）
    public static final int STATUS_LOGIN_DATA_PARSE_EXCEPTION = -3;
    public static final int STATUS_LOGIN_RETURN_NULL = -4; //用户信息返回为空
    public static final int STATUS_LOGIN_ERROR = -5; //登陆失败
    public static final int STATUS_LOGIN_USER_CANCLE = -6; //用户取消登陆

    /**
     * Not final and has no initializer, so it is null until something assigns it.
     */
    public static String LOGIN_PARAMS;  //登录参数

    /******超时**********/
    public static final int TIMEOUT_DEFAULT = 5000;
    /**
     * Login gets five times the default timeout, 25000 against 5000.
     */
    public static final int TIMEOUT_LOGIN = 25000;

    /**
     * Names for the preferences store, the log directory and the two files inside it.
     */
    public static final String PRITATIX_PREFERENCE = "pritatixConfig";   // 自定义shareperference
    public static final String PRITATIX_FILE_PATH = "pritatixSdk";    // 自定义log文件和报错log文件目录
    public static final String PRITATIX_FILE_NAME = "data.txt";    // 自定义log文件
    public static final String PRITATIX_FILE_ERROR = "error.txt"; // 自定义报错log文件

    public static final String PRITATIX_PAY_RECORD = "/terrace/notify_back!payRecord.action";

}

/*
 * Holds the request paths, API names, channel codes and storage names that the payment code refers
 * to, all as string constants.
 */
package com.pritatix.sdk.pay;

public class PayConstant
{
    /**
     * Both paths begin with '/' and carry no host, so a base address has to be put in front of
     * them before a request is made.
     */
    public static final String PRITATIX_PAY_ORDER = "/terrace/phone_charge!createPritatixNo.action";
    public static final String PRITATIX_PAY_LOGIN = "/terrace/drm_charge!getDrmChargeNo.action";
    public static final String PAY_ORDER_API = "payOrder";
    public static final String PAY_LOGIN_API = "payLogin";
    /**
     * Channel codes are strings, not numbers, so compare them with equals.
     */
    public static final String PAY_CHANNEL_WECHAT = "3";
    public static final String PAY_CHANNEL_ALIPAY = "2";
    public static final String PAY_CHANNEL_UNION = "1";
    public static final String PAY_CHANNEL_GOOGLE = "6";
    public static final String FILE_NAME = "payWay_data";
    /**
     * Comma-separated. Each name resolves through PayServiceFactory.getPayService, e.g. "alipay"
     * to com.pritatix.sdk.pay.alipay.AlipayService.
     */
    public static final String PAY_WAYS = "wechatpay,alipay,unionpay";
    public static final String PAGE_URL_PAY = "Recharge.html";
}

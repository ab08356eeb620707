/*
 * Parameters for querying a payment result. toString builds the query string from the channel
 * number and the order number.
 */
package com.pritatix.sdk.pay.wechatpay;

import com.pritatix.sdk.bean.HttpBean;

/**
 * 微信支付结果查询参数，toString 为查询串
 */
public class WechatPayBean extends HttpBean {
	private String channelNo;
	private String pritatixNo;

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getPritatixNo() {
		return pritatixNo;
	}

	public void setPritatixNo(String pritatixNo) {
		this.pritatixNo = pritatixNo;
	}

	@Override
	public String toString() {
		// Values go in as they are, without URL encoding. A null value shows up as the text
		// "null": for example, channelNo "c1" and pritatixNo null give
		// "channelNo=c1&pritatixNo=null".
		return "channelNo=" + channelNo + "&pritatixNo=" + pritatixNo;
	}
}

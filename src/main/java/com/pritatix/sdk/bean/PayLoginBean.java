/*
 * Holds an amount and a message as plain strings, with no JSON helper of its own.
 */
package com.pritatix.sdk.bean;

/**
 * 支付登录信息
 */
public class PayLoginBean {
	private String amount;
	private String msg;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}

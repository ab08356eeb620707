/*
 * Carries a payment result for the game: an order number, an amount and a result text added to the
 * BaseBean status, type and message.
 */
package com.pritatix.sdk.bean;

/**
 * 返回给游戏的支付结果
 */
public class PayBackBean extends BaseBean {
	private String pritatixNo;
	/**
	 * The amount is kept as a String, so it serializes in JSON as text and not as a number.
	 */
	private String money;
	private String resultMsg;

	public String getPritatixNo() {
		return pritatixNo;
	}

	public void setPritatixNo(String pritatixNo) {
		this.pritatixNo = pritatixNo;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}
}

/*
 * Carries the parameters of a payment request and turns them into a URL-encoded form string
 * through toString, while getHttpUrl hands back the url field inherited from HttpBean. Callers
 * fill the fields through setters and then read toString. Only the fields that toString names are
 * sent, so orderInfo, payno, appid, mch_id, nonce_str, sign, prepay_id and timestamp stay on the
 * object. Every sent value passes through the private encode helper except isPayLogin, which is
 * appended as true or false.
 */
package com.pritatix.sdk.pay;

import com.pritatix.sdk.bean.HttpBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayBean extends HttpBean
{
    /**
     * Fields that start as empty strings encode to nothing, so an unset game gives the pair
     * "game=". Fields declared without an initializer start as null instead.
     */
    private String game = "";
    private String gameName = "";
    private String money = "";
    private String payway = "";
    private String paywayName = "";
    private String sid = "";
    private String payNo = "";
    private String pritatixNo = "";
    /**
     * Default area sent when setGameArea is never called. encode turns its non-ASCII characters
     * into percent-escaped UTF-8 bytes.
     */
    private String gameArea = "测试区组1";
    private String productName;
    /**
     * Separate from payNo even though the names differ only by case. Only payNo reaches toString,
     * under the key payNo.
     */
    private String payno;

    /**
     * Starts null. If it is never set, encode turns it into the four letters null, so the request
     * carries notifyUrl=null.
     */
    private String notifyUrl;

    public boolean isPayLogin()
    {
        return isPayLogin;
    }

    public void setPayLogin(boolean payLogin)
    {
        isPayLogin = payLogin;
    }

    public String getOrderInfo()
    {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo)
    {
        this.orderInfo = orderInfo;
    }

    /**
     * Kept for callers through its accessors only; toString does not include it.
     */
    private String orderInfo;

    @Override
	public String getHttpUrl() {
		// url is not declared in this class, so the value comes from HttpBean; this bean adds no
		// address of its own.
		return this.url;
	}

	public String getGame()
    {
        return game;
    }

    public void setGame(String game)
    {
        this.game = game;
    }

    public String getMoney()
    {
        return money;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }


    public String getSid()
    {
        return sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public String getPayNo()
    {
        return payNo;
    }

    public void setPayNo(String payNo)
    {
        this.payNo = payNo;
    }

    public String getGameArea()
    {
        return gameArea;
    }

    public void setGameArea(String gameArea)
    {
        this.gameArea = gameArea;
    }

    public String getPayway()
    {
        return payway;
    }

    /**
     * Stored as payway but sent under the key chargeChannel by toString.
     */
    public void setPayway(String payway)
    {
        this.payway = payway;
    }

    public String getGameName()
    {
        return gameName;
    }

    public void setGameName(String gameName)
    {
        this.gameName = gameName;
    }

    public String getPaywayName()
    {
        return paywayName;
    }

    public void setPaywayName(String paywayName)
    {
        this.paywayName = paywayName;
    }

    public String getPritatixNo()
    {
        return pritatixNo;
    }

    public void setPritatixNo(String pritatixNo)
    {
        this.pritatixNo = pritatixNo;
    }

    public String getNotifyUrl()
    {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl)
    {
        this.notifyUrl = notifyUrl;
    }

    public String getGameOrderNo()
    {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo)
    {
        this.gameOrderNo = gameOrderNo;
    }

    public String getExtInfo()
    {
        return extInfo;
    }

    public void setExtInfo(String extInfo)
    {
        this.extInfo = extInfo;
    }

    public String getMweb_url()
    {
        return mweb_url;
    }

    public void setMweb_url(String mweb_url)
    {
        this.mweb_url = mweb_url;
    }

    public String getUnionVersion()
    {
        return unionVersion;
    }

    public void setUnionVersion(String unionVersion)
    {
        this.unionVersion = unionVersion;
    }

    public String getChannelNo()
    {
        return channelNo;
    }

    public void setChannelNo(String channelNo)
    {
        this.channelNo = channelNo;
    }

    private String gameOrderNo;

    private String extInfo;

    private String mweb_url;

    private String unionVersion;

    private String channelNo;

    private String roleName;

    public String getRoleName()
    {
        return roleName;
    }

    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }

    /**
     * These five fields and timestamp are read and written through their accessors only; toString
     * leaves all of them out.
     */
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String sign;
    private String prepay_id;

    public String getAppid()
    {
        return appid;
    }

    public void setAppid(String appid)
    {
        this.appid = appid;
    }

    public String getMch_id()
    {
        return mch_id;
    }

    public void setMch_id(String mch_id)
    {
        this.mch_id = mch_id;
    }

    public String getNonce_str()
    {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str)
    {
        this.nonce_str = nonce_str;
    }

    public String getSign()
    {
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public String getPrepay_id()
    {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id)
    {
        this.prepay_id = prepay_id;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    private String timestamp;
    private String apkSign;
    private String apkSize;
    private String imei;
    /**
     * Primitive, so it defaults to false, and toString writes it raw into the query string rather
     * than passing it through encode.
     */
    private boolean isPayLogin;

    public String getApkSign()
    {
        return apkSign;
    }

    public void setApkSign(String apkSign)
    {
        this.apkSign = apkSign;
    }

    public String getApkSize()
    {
        return apkSize;
    }

    public void setApkSize(String apkSize)
    {
        this.apkSize = apkSize;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getPayno()
    {
        return payno;
    }

    public void setPayno(String payno)
    {
        this.payno = payno;
    }

    /**
     * Builds key=value pairs joined by '&', each value URL-encoded as utf-8. payway goes out under
     * the key chargeChannel. With money "6" and payway "3" the output contains
     * "&money=6&chargeChannel=3".
     */
    @Override
    public String toString()
    {
        return "game=" + encode(this.game) + "&gameName=" + encode(this.gameName) + "&channelNo=" + encode(this.channelNo) + "&money=" + encode(this
                .money) + "&chargeChannel=" + encode(this.payway)
                + "&paywayName=" + encode(this.paywayName) + "&sid=" + encode(this.sid) + "&payNo=" + encode(this.payNo) + "&pritatixNo=" + encode(this
                .pritatixNo)
                + "&gameArea=" + encode(this.gameArea) + "&notifyUrl=" + encode(this.notifyUrl) + "&gameOrderNo=" + encode(this.gameOrderNo)
                + "&extInfo=" + encode(this.extInfo) + "&mweb_url=" + encode(this.mweb_url) + "&unionVersion=" + encode(this.unionVersion) + "&roleName=" + encode(this.roleName) +
            "&apkSign=" + encode(this.apkSign) + "&apkSize=" + encode(this.apkSize) + "&imei=" + encode(this.imei)+"&productName="+encode(this.productName)+"&isPayLogin="+this.isPayLogin;
    }

    /**
     * Takes Object so any field can go in. String.valueOf maps null to "null" before encoding, and
     * URLEncoder turns a space into '+', so "My Game" becomes "My+Game".
     */
    private static String encode(Object value)
    {
        try
        {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run; if it did, the value would go out unencoded.
            return String.valueOf(value);
        }
    }
}

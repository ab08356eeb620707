/*
 * Robolectric tests of the payment flow started with Device.call("Pay", json). They cover the
 * login check, the native pay dialog and the web recharge page in PayActivity, and order creation
 * on Device.server. They also cover the Alipay, WeChat and UnionPay branches and the pay reminders
 * for guests and unverified accounts. PaidAlipay.set switches the Alipay answer between paid and
 * cancelled, and the @After method resets it so a paid answer cannot carry into the next test.
 */
package com.pritatix.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.alipay.sdk.app.PaidAlipay;
import com.pritatix.sdk.pay.activity.PayActivity;
import com.pritatix.sdk.pay.object.PayObject;
import com.pritatix.sdk.util.SharedPreferencesUtil;
import com.pritatix.testsupport.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The userId of the logged-in alice, filled in by loggedIn and used as the order's userId.
     */
    private String sid;

    /**
     * config is handed to Device.start; null keeps the default, and the pay-level test passes an
     * edited copy of server.sdkConfig.
     */
    private Device loggedIn(String config) throws Exception {
        Device device = Device.start(config);
        Device.server.addAccount("alice", "secret1");
        device.loginWithDialog("alice", "secret1");
        sid = new JSONObject(Device.lastMessage("LoginCallBack")).getString("userId");
        return device;
    }

    /**
     * Builds order JSON with money 600 and order id o1. The dialog shows the amount as 6.0, so
     * money is counted in hundredths. pageMode "web" opens the recharge page, and an empty mode
     * opens the native dialog.
     */
    private String order(String userId, String pageMode) {
        return "{\"money\":600,\"orderId\":\"o1\",\"userId\":\"" + userId + "\",\"roleId\":\"r1\",\"roleName\":\"勇者\","
                + "\"zoneId\":\"7\",\"productName\":\"60钻石\",\"productId\":\"p60\",\"notifyUri\":\"http://127.0.0.1:18787/notify\","
                + "\"extInfo\":\"x\",\"showGameArea\":\"1\",\"pageMode\":\"" + pageMode + "\"}";
    }

    /**
     * Parses the newest PayCallBack; the test fails if none was sent.
     */
    private static JSONObject payResult() throws Exception {
        return new JSONObject(Device.lastMessage("PayCallBack"));
    }

    @After
    public void unpaid() {
        PaidAlipay.set(false);
    }

    @Test
    public void loggedOutPayOnlyToasts() throws Exception {
        Device device = Device.start();
        // While logged out, Pay only toasts and sends no PayCallBack.
        device.call("Pay", order("1", ""));
        assertEquals("请先登录", Device.lastToast());
        assertNull(Device.lastMessage("PayCallBack"));
    }

    @Test
    public void nativeDialogShowsTheOrderAndBackCancels() throws Exception {
        Device device = loggedIn(null);
        device.call("Pay", order(sid, ""));
        assertTrue(device.top() instanceof PayActivity);
        assertEquals("[][ alice 洞穴 7 6.0 支付宝 微信支付 银联支付 确认支付]", Device.visibleText());
        // Going back from the dialog cancels with status 2.
        device.back();
        assertEquals("2", payResult().getString("status"));
        assertEquals("支付取消", payResult().getString("resultMsg"));
    }

    @Test
    public void payWaySavedUnderALongerListFallsBackToTheFirst() throws Exception {
        Device device = Device.start(null, "payWays=alipay");
        Device.server.addAccount("alice", "secret1");
        device.loginWithDialog("alice", "secret1");
        // saved after a UnionPay payment, when three pay ways were listed
        SharedPreferencesUtil.put(device.unity, "payWay_data", "alice", 2);
        // The saved index 2 lies outside the one-entry list, so the dialog falls back to Alipay,
        // the first and only way.
        device.call("Pay", order(new JSONObject(Device.lastMessage("LoginCallBack")).getString("userId"), ""));
        assertEquals("[][ alice 洞穴 7 6.0 支付宝 确认支付]", Device.visibleText());
    }

    @Test
    public void alipayOrderIsCreatedAndTheUnpaidAnswerFails() throws Exception {
        Device device = loggedIn(null);
        device.call("Pay", order(sid, ""));
        device.tap("confirm_pay");
        // The first order is numbered PT1. money and gameOrderNo echo the request, and the Alipay
        // path records chargeChannel "2".
        Map<String, String> created = Device.server.orders.get("PT1");
        assertEquals("600", created.get("money"));
        assertEquals("o1", created.get("gameOrderNo"));
        assertEquals("2", created.get("chargeChannel"));
        assertEquals("[][ 用户中途取消 确定]", Device.visibleText());
        // After confirm_result, the PayCallBack carries status 2 and the result dialog's message.
        device.tap("confirm_result");
        assertEquals("2", payResult().getString("status"));
        assertEquals("用户中途取消", payResult().getString("resultMsg"));
    }

    @Test
    public void channel310002SendsItsOrderAsParamsAndReachesAlipay() throws Exception {
        Device device = Device.start(null, "channelType=310002");
        Device.server.addAccount("alice", "secret1");
        device.loginWithDialog("alice", "secret1");
        // btn_positive agrees to the privacy policy, which this channel needs before the login
        // completes.
        device.tap("btn_positive");
        device.call("Pay", order(new JSONObject(Device.lastMessage("LoginCallBack")).getString("userId"), ""));
        device.tap("confirm_pay");
        assertEquals("o1", Device.server.orders.get("PT1").get("gameOrderNo"));
        assertEquals("[][ 用户中途取消 确定]", Device.visibleText());
    }

    @Test
    public void paidAlipayReachesUnityWithTheOrder() throws Exception {
        // Set before start so that the Alipay answer is paid; the @After method turns it back.
        PaidAlipay.set(true);
        Device device = loggedIn(null);
        device.call("Pay", order(sid, ""));
        device.tap("confirm_pay");
        device.tap("confirm_result");
        JSONObject paid = payResult();
        assertEquals("1", paid.getString("status"));
        assertEquals("PT1", paid.getString("pritatixNo"));
        assertEquals("600", paid.getString("money"));
        // The plug-in's record must include the pay event for PT1.
        assertTrue(com.pritatix.sdk.plug.Kochava.recorded(device.unity).contains("pay: {\"pritatixNo\":\"PT1\""));
    }

    @Test
    public void wechatNeedsTheAppThenLoadsThePayPageAndAsksForTheResult() throws Exception {
        Device device = loggedIn(null);
        device.call("Pay", order(sid, "web"));
        WebView web = ((PayActivity) device.top()).getWebView();
        PayObject page = (PayObject) shadowOf(web).getJavascriptInterface("jsObject");
        // With no WeChat app installed, sureOrder only toasts.
        page.chooseWechatpay();
        page.sureOrder();
        device.settle();
        assertEquals("请安装微信后重试！", Device.lastToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm lets the app check pass. The pay page then loads the mweb
        // address for PT1 with the expected Referer header.
        shadowOf(device.unity.getPackageManager()).installPackage(wechat);
        page.sureOrder();
        device.settle();
        assertEquals("http://127.0.0.1:18787/wechat/mweb?pritatixNo=PT1", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://pay.example/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        // WeChat's page is another site's: the recharge page's bridge is gone
        assertNull(shadowOf(web).getJavascriptInterface("jsObject"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // no app answers the WeChat link: the pay fails instead of the app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=PT1");
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
        device.settle();
        assertEquals("[][ 支付失败 确定]", Device.visibleText());
        // the page sends the user to WeChat, who comes back without paying
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=PT1");
        // Returning RESULT_OK from WeChat without a payment makes the SDK query the order by
        // pritatixNo, and the dialog then reports that no result was found.
        Device.activityResult(device.top(), 0, Activity.RESULT_OK, null);
        device.settle();
        assertTrue(Device.server.requests.toString().contains("pritatixNo=PT1"));
        assertTrue(Device.visibleText().contains("[ 未查询到支付结果 确定]"));
    }

    @Test
    public void unionpayAnswerComesBackThroughOnActivityResult() throws Exception {
        Device device = loggedIn(null);
        device.call("Pay", order(sid, ""));
        // The UnionPay answer arrives through onActivityResult and here ends in the pay-failed
        // dialog.
        device.tap("银联支付");
        device.tap("confirm_pay");
        assertEquals("[][ 支付失败 确定]", Device.visibleText());
    }

    @Test
    public void refusedOrderShowsTheServersMessage() throws Exception {
        Device device = loggedIn(null);
        // An unknown userId makes the server refuse the order, and the dialog shows the server's
        // message.
        device.call("Pay", order("99999999", ""));
        device.tap("confirm_pay");
        assertEquals("[][ 订单参数有误7 确定]", Device.visibleText());
    }

    @Test
    public void webPayPageTakesTheSamePath() throws Exception {
        Device device = loggedIn(null);
        device.call("Pay", order(sid, "web"));
        WebView web = ((PayActivity) device.top()).getWebView();
        assertEquals("http://127.0.0.1:18787/mobile/V4_0_0/Recharge.html", shadowOf(web).getLastLoadedUrl());
        PayObject page = (PayObject) shadowOf(web).getJavascriptInterface("jsObject");
        assertEquals("6.0", page.getMoney());
        // a link to another site opens in the browser, never in the page that holds jsObject
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/offer"));
        assertEquals("https://other.example/offer", shadowOf(device.top()).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18787/mobile/V4_0_0/Help.html");
        assertEquals("http://127.0.0.1:18787/mobile/V4_0_0/Help.html", shadowOf(web).getLastLoadedUrl());
        page.chooseAlipay();
        page.sureOrder();
        device.settle();
        // The web page's Alipay choice creates the same order as the native dialog, with
        // chargeChannel "2".
        assertEquals("2", Device.server.orders.get("PT1").get("chargeChannel"));
        assertEquals("[][ 用户中途取消 确定]", Device.visibleText());
    }

    @Test
    public void payLevelsRemindGuestsAndUnverifiedAccounts() throws Exception {
        Device device = Device.start();
        device.call("Login");
        // Logs in as a guest. With the default payLevel, the guest's pay is met by a reminder, and
        // its later button cancels the pay with status 2.
        device.tap("visitor");
        device.tap("跳过");
        String guest = new JSONObject(Device.lastMessage("LoginCallBack")).getString("userId");
        device.call("Pay", order(guest, ""));
        assertTrue(Device.visibleText().contains("游客账号不能充值"));
        device.tap("下次再说");
        assertEquals("2", payResult().getString("status"));
        device.call("Logout");

        // Restarts with payLevel changed from 1 to 2 in the escaped config JSON. The search text
        // includes the escaping backslashes, so it must match the config exactly or nothing is
        // replaced.
        device = loggedIn(Device.server.sdkConfig.replace("\\\"payLevel\\\":\\\"1\\\"", "\\\"payLevel\\\":\\\"2\\\""));
        // Real-name status is cleared after the first login, and the account then logs in again
        // from the saved list, so the next Pay shows the real-name reminder instead of opening
        // PayActivity.
        Device.server.accounts.get("alice").realNameAuth = "0";
        device.call("Logout");
        device.call("Login");
        device.tap("registered_login");
        device.tap("push");
        device.tap("alice");
        device.tap("login_submit_text");
        device.tap("跳过");
        device.call("Pay", order(sid, ""));
        assertTrue(Device.visibleText().contains("您的账号尚未实名认证"));
        assertTrue(!(device.top() instanceof PayActivity));
    }
}

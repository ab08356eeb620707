/*
 * Robolectric tests of the account features a game reaches through Device.call: the account
 * centre, registration and password pages, activation codes, the adult flag and real-name checks,
 * the password-leak reminder, pay-before-login and the custom web page. Most tests start from
 * loginAs, then drive the JavaScript bridge that SdkActivity exposes as "jsObject". They check the
 * JSON that reaches Unity through Device.lastMessage.
 */
package com.pritatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.activity.SdkActivity;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.channel.pritatix.object.AccountObject;
import com.pritatix.sdk.object.ActivateObject;
import com.pritatix.sdk.object.RoleInfoObject;
import com.pritatix.sdk.util.DbUtil;
import com.pritatix.sdk.util.MD5Util;
import com.pritatix.standin.SdkServer;
import com.pritatix.testsupport.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Base address of the account pages; each test appends the page file it expects SdkActivity to
     * load.
     */
    private static final String PAGES = "http://127.0.0.1:18787/mobile/V4_0_0/";

    /**
     * Adds the account to Device.server after Device.start and before the dialog login, so the
     * server knows the account when the login request arrives.
     */
    private static Device loginAs(SdkServer.Account account) throws Exception {
        Device device = Device.start();
        Device.server.accounts.put(account.username, account);
        device.loginWithDialog(account.username, account.password);
        return device;
    }

    /**
     * Builds an account with the shared password secret1. Callers set fields such as adult,
     * realNameAuth, warnEndDate or payLoginAmount before passing it to loginAs.
     */
    private static SdkServer.Account account(String name) {
        SdkServer.Account account = new SdkServer.Account();
        account.username = name;
        account.password = "secret1";
        return account;
    }

    /**
     * Assumes the top activity is an SdkActivity; any other top activity makes the cast throw
     * ClassCastException.
     */
    private static WebView page(Device device) {
        return ((SdkActivity) device.top()).getWebView();
    }

    /**
     * Returns the object the page sees as jsObject. Its class depends on the page: AccountObject
     * for the account pages, RoleInfoObject for the custom page.
     */
    private static Object jsObject(Device device) {
        return shadowOf(page(device)).getJavascriptInterface("jsObject");
    }

    @Test
    public void accountCenterOpensTheAccountPageWithAccountObject() throws Exception {
        Device device = loginAs(account("alice"));
        device.call("AccountCenter");
        assertEquals(PAGES + "account_center_change.html", shadowOf(page(device)).getLastLoadedUrl());
        AccountObject page = (AccountObject) jsObject(device);
        assertEquals("alice", page.getUsername());

        // bindPhone is set only after the page opened and is still expected to appear, so the
        // getters must reflect the server's current record.
        Device.server.accounts.get("alice").bindPhone = "13800000000";
        assertEquals("1", page.getBindStatus());
        assertEquals("13800000000", page.getBindPhoneNumber());

        // goHome must leave the page, return to the Unity activity and send a logout callback with
        // status 1.
        page.goHome();
        device.settle();
        assertTrue(device.top() == device.unity);
        assertEquals("1", new JSONObject(Device.lastMessage("LogoutCallBack")).getString("status"));
    }

    @Test
    public void accountCenterLoggedOutLogsOutAndShowsTheLoginDialog() throws Exception {
        // No login happens here. Opening the account centre while logged out must report a logout
        // with status 1 and show the login dialog instead of the page.
        Device device = Device.start();
        device.call("AccountCenter");
        assertEquals("1", new JSONObject(Device.lastMessage("LogoutCallBack")).getString("status"));
        assertTrue(Device.visibleText().contains("账号登录"));
    }

    @Test
    public void registerPageResultLogsTheNewAccountIn() throws Exception {
        Device device = Device.start();
        device.call("Login");
        // The taps find views by their id names. The password page is finished before regiser is
        // tapped so that the tap reaches the login dialog again.
        device.tap("forget_pwd");
        assertEquals(PAGES + "Retrieve_password.html", shadowOf(page(device)).getLastLoadedUrl());
        device.top().finish();
        device.settle();
        device.tap("regiser");
        assertEquals(PAGES + "register.html", shadowOf(page(device)).getLastLoadedUrl());
        // the page registered bob on the account server, then hands the SDK the result
        Device.server.addAccount("bob", "pw2");
        ((AccountObject) jsObject(device)).registerResult("{\"username\":\"bob\",\"password\":\"pw2\"}");
        // registerResult passes the new credentials as JSON. After settling, the SDK must have
        // logged bob in and reported him to LoginCallBack.
        device.settle();
        assertEquals("bob", new JSONObject(Device.lastMessage("LoginCallBack")).getString("userName"));
    }

    @Test
    public void activateDialogChecksTheCodeWithTheServer() throws Exception {
        Device device = loginAs(account("alice"));
        Device.server.activationCodes.put("CODE1", true);
        // Records the request count before activating, so the test can show that an empty code
        // makes no server call.
        int requests = Device.server.requests.size();
        device.call("Activate");
        // An empty field must only toast a prompt and leave the request count unchanged. WRONG
        // toasts the invalid-code message, and only CODE1, marked valid in activationCodes, adds
        // exactly one LoginCallBack.
        device.tap("activate_submit_text");
        assertEquals("请输入激活码", Device.lastToast());
        assertEquals(requests, Device.server.requests.size());
        device.type("activate_edt", "WRONG");
        device.tap("activate_submit_text");
        assertEquals("激活码无效", Device.lastToast());
        device.type("activate_edt", "CODE1");
        int logins = Device.count("LoginCallBack");
        device.tap("activate_submit_text");
        assertEquals(logins + 1, Device.count("LoginCallBack"));
    }

    @Test
    public void activationPageCodeLogsTheUserIn() throws Exception {
        Device device = loginAs(account("alice"));
        Device.server.activationCodes.put("CODE2", true);
        // Builds the SdkActivity intent by hand: url picks the page, objectName names the bridge
        // class in full, and userInfo carries the logged-in user serialised by objToStr.
        Intent intent = new Intent(device.unity, SdkActivity.class);
        intent.putExtra("url", PAGES + "Activation_code.html");
        intent.putExtra("objectName", ActivateObject.class.getName());
        intent.putExtra("userInfo", PritatixUserManager.getInstance().getLoginUser().objToStr());
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        ActivateObject page = (ActivateObject) shadowOf(activity.getWebView()).getJavascriptInterface("jsObject");
        // activateCode returns its message text directly. OTHER is not in activationCodes, so it
        // is rejected.
        assertEquals("激活码无效", page.activateCode("OTHER"));
        int logins = Device.count("LoginCallBack");
        assertEquals("激活成功", page.activateCode("CODE2"));
        device.settle();
        assertEquals(logins + 1, Device.count("LoginCallBack"));
        // the game gets the cookie that the server answered the activation with
        String sid = PritatixUserManager.getInstance().getLoginUser().getSid();
        // For a sid S, the expected token is the MD5 of "S|alice|activated", which ties the token
        // to the activation answer rather than to the earlier login.
        assertEquals(MD5Util.getMD5(sid + "|alice|activated"), new JSONObject(Device.lastMessage("LoginCallBack")).getString("token"));
    }

    @Test
    public void adultInfoComesFromTheServerOnceLoggedIn() throws Exception {
        Device device = Device.start();
        // Before any login the flag is -1. The minor account gives 0, and the account without
        // real-name verification that skips the reminder gives 2.
        device.call("GetChannelExtInfo", "pritatix", "adult");
        assertEquals("{\"adult\":\"-1\"}", Device.lastMessage("GetChannelExtInfo"));
        SdkServer.Account minor = account("kid");
        minor.adult = false;
        device = loginAs(minor);
        device.call("GetChannelExtInfo", "pritatix", "adult");
        assertEquals("{\"adult\":\"0\"}", Device.lastMessage("GetChannelExtInfo"));
        // Logs out first, so the next dialog login starts a new session for anon.
        device.call("Logout");
        SdkServer.Account unverified = account("anon");
        unverified.realNameAuth = "0";
        Device.server.accounts.put("anon", unverified);
        device.loginWithDialog("anon", "secret1");
        device.tap("跳过");
        device.call("GetChannelExtInfo", "pritatix", "adult");
        assertEquals("{\"adult\":\"2\"}", Device.lastMessage("GetChannelExtInfo"));
    }

    @Test
    public void unverifiedAccountIsRemindedAndSkipCompletesTheLogin() throws Exception {
        SdkServer.Account anon = account("anon");
        anon.realNameAuth = "0";
        Device device = loginAs(anon);
        // The login is held back: no LoginCallBack is sent until the real-name reminder is
        // skipped.
        assertNull(Device.lastMessage("LoginCallBack"));
        assertTrue(Device.visibleText().contains("您的账号尚未实名认证"));
        device.tap("跳过");
        assertEquals("anon", new JSONObject(Device.lastMessage("LoginCallBack")).getString("userName"));
    }

    @Test
    public void failedRealNameOpensTheAuthPageWhichCompletesTheLogin() throws Exception {
        SdkServer.Account failed = account("fail");
        // realNameAuth "2" opens the real-name page instead of the reminder dialog.
        failed.realNameAuth = "2";
        Device device = loginAs(failed);
        assertEquals(PAGES + "realname_auth.html", shadowOf(page(device)).getLastLoadedUrl());
        assertNull(Device.lastMessage("LoginCallBack"));
        ((AccountObject) jsObject(device)).realNameAuthSuccess("1");
        // realNameAuthSuccess("1") finishes the held login, and its argument appears as the adult
        // field of the callback.
        device.settle();
        JSONObject login = new JSONObject(Device.lastMessage("LoginCallBack"));
        assertEquals("fail", login.getString("userName"));
        assertEquals("1", login.getString("adult"));
    }

    @Test
    public void passwordLeakReminderCountsUntilTheUserStopsIt() throws Exception {
        SdkServer.Account leaked = account("leak");
        // A warning end date far in the future keeps the reminder active for the whole test.
        leaked.warnEndDate = "2099-01-01";
        Device device = loginAs(leaked);
        assertTrue(Device.visibleText().contains("您的密码存在泄露风险"));
        device.tap("确定");
        // Each confirmation raises warnCount in the local account database; after the first
        // confirmation it is 1.
        assertEquals("1", DbUtil.defaultDB().queryByUsername(device.unity, "leak").getWarnCount());
        // Reminders 2 to 5 never offer the stop option, while the sixth does. Once it is stopped,
        // the next login shows no reminder.
        for (int i = 2; i <= 5; i++) {
            device.call("Login");
            assertTrue(!Device.visibleText().contains("不再提醒"));
            device.tap("确定");
        }
        device.call("Login");
        device.tap("不再提醒");
        device.call("Login");
        assertTrue(!Device.visibleText().contains("您的密码存在泄露风险"));
    }

    @Test
    public void payLoginCancelledOrUnpaidFailsTheLogin() throws Exception {
        // The JSON sent to LoginCallBack when a pay-login is cancelled or left unpaid.
        String failed = "{\"memo\":\"支付登录失败\",\"status\":\"10019\"}";
        SdkServer.Account payLogin = account("payer");
        // payLoginAmount makes the account pay before the login completes. The pay prompt replaces
        // the login dialog.
        payLogin.payLoginAmount = "600";
        Device device = loginAs(payLogin);
        assertTrue(Device.visibleText().contains("该账号需要支付后才能登录"));
        assertTrue(!Device.visibleText().contains("账号登录"));
        // Cancelling fails the login at once with the failure JSON.
        device.tap("取消");
        assertEquals(failed, Device.lastMessage("LoginCallBack"));

        // Second attempt: confirm, pay with Alipay, and close the result dialog, whose text shows
        // the cancel answer. This gives the second LoginCallBack, which is again the failure.
        device.loginWithDialog("payer", "secret1");
        device.tap("确定");
        device.tap("confirm_pay");
        // The pay-login order belongs to payer and is the first order, PT1.
        assertEquals("payer", Device.server.orders.get("PT1").get("username"));
        assertEquals("[][ 用户中途取消 确定]", Device.visibleText());
        device.tap("confirm_result");
        assertEquals(2, Device.count("LoginCallBack"));
        assertEquals(failed, Device.lastMessage("LoginCallBack"));
    }

    @Test
    public void showWebViewOpensTheCustomPageWithTheRoleInfo() throws Exception {
        Device device = Device.start();
        // An empty argument only toasts. The JSON argument carries the page URL and the role data
        // that the RoleInfoObject bridge then returns.
        PritatixSDK.getInstance().showWebView("");
        assertEquals("参数为空", Device.lastToast());
        PritatixSDK.getInstance().showWebView("{\"url\":\"http://127.0.0.1:18787/event.html\",\"userId\":\"10000001\","
                + "\"roleId\":\"r7\",\"roleName\":\"hero\",\"zoneId\":\"z1\",\"zoneName\":\"一区\"}");
        device.settle();
        assertEquals("http://127.0.0.1:18787/event.html", shadowOf(page(device)).getLastLoadedUrl());
        // Device.find returns null when no view matches, so a non-null title bar marks the custom
        // web layout.
        assertTrue(Device.find("custom_web_title_bar") != null);
        RoleInfoObject role = (RoleInfoObject) jsObject(device);
        assertEquals("hero", role.getRoleName());
        assertEquals("z1", role.getZoneId());
    }
}

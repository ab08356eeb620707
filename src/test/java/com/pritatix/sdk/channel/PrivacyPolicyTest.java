/*
 * Robolectric tests of the privacy-policy consent used by channel 310002. Login is held until the
 * user agrees. The agreement is saved encrypted with DesUtil in RECORD as the user's sid followed
 * by an expiry date two years ahead. Revoking it from the account centre clears the record, logs
 * the user out and exits the process.
 */
package com.pritatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pritatix.sdk.activity.SdkActivity;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.channel.pritatix.object.AccountObject;
import com.pritatix.sdk.util.DesUtil;
import com.pritatix.sdk.util.FileUtil;
import com.pritatix.testsupport.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    private static final String RECORD = "caveonline_privacyPolicyData.txt";

    /**
     * Shared set-up: the policy page is loaded from the app's assets, and LoginCallBack stays
     * empty until btn_positive is tapped.
     */
    private static Device agreedLogin() throws Exception {
        Device device = Device.start(null, "channelType=310002");
        Device.server.addAccount("alice", "secret1");
        device.loginWithDialog("alice", "secret1");
        assertNull(Device.lastMessage("LoginCallBack"));
        WebView policy = (WebView) Device.find("webview");
        assertEquals("file:///android_asset/html/privacyPolicy.html", shadowOf(policy).getLastLoadedUrl());
        device.tap("btn_positive");
        return device;
    }

    @Test
    public void agreeingIsRecordedForTwoYearsAndCompletesTheLogin() throws Exception {
        Device device = agreedLogin();
        String sid = Device.server.accounts.get("alice").sid;
        assertEquals(sid, new JSONObject(Device.lastMessage("LoginCallBack")).getString("userId"));
        // Example: on any run day, the record must read the sid followed by the same day two years
        // later in yyyy-MM-dd form.
        Calendar twoYears = Calendar.getInstance();
        twoYears.add(Calendar.YEAR, 2);
        String record = DesUtil.decrypt(FileUtil.loadPritatixData(RECORD), "pritatix");
        assertEquals(sid + new SimpleDateFormat("yyyy-MM-dd").format(twoYears.getTime()), record);

        // With the record present, a second Login completes without showing the policy again.
        device.call("Login");
        assertEquals(2, Device.count("LoginCallBack"));
        assertFalse(Device.visibleText().contains("同意"));

        // This channel loads the account centre from the oversea page set.
        device.call("AccountCenter");
        assertEquals("http://127.0.0.1:18787/mobile/V4_0_0/oversea/account_center_change.html",
                shadowOf(((SdkActivity) device.top()).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void revokingOnTheManagePageRemovesTheRecordAndLogsOut() throws Exception {
        Device device = agreedLogin();
        device.call("AccountCenter");
        AccountObject page = (AccountObject) shadowOf(((SdkActivity) device.top()).getWebView()).getJavascriptInterface("jsObject");
        page.showPrivacyPolicy();
        device.settle();
        device.tap("撤回同意");
        assertTrue(Device.visibleText().contains("撤回同意后将退出游戏"));
        // A SecurityManager that turns System.exit into an exception lets the test continue past
        // the exit that revoking triggers. checkPermission is left empty so all other checks pass,
        // and the previous manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Device.find("确定").performClick();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // After the exit, the record decrypts to an empty string and the user is logged out.
        assertEquals("", DesUtil.decrypt(FileUtil.loadPritatixData(RECORD), "pritatix"));
        assertFalse(PritatixUserManager.getInstance().isUserLogin());
    }
}

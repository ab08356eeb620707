/*
 * Robolectric tests of the login flows driven through Device.call and taps on the login dialog.
 * They cover account login and the silent re-login, server errors, empty input, cancelling, guest
 * registration, the saved-account list, logout, switch and quit, and dialogs that the system
 * recreates. Device.server records every request, and requests() counts them to show whether a
 * flow reached the network.
 */
package com.pritatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.channel.pritatix.view.WelcomeBar;
import com.pritatix.sdk.util.FileUtil;
import com.pritatix.testsupport.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Always registers alice with secret1 and then logs in with the given credentials, so wrong or
     * empty passwords are tried against a known account.
     */
    private static Device loginAs(String name, String password) throws Exception {
        Device device = Device.start();
        Device.server.addAccount("alice", "secret1");
        device.loginWithDialog(name, password);
        return device;
    }

    /**
     * Uses a substring match, so the path must be specific. For example,
     * "mobileCheckLoginV3.action" does not contain "mobileLoginV3.action", so the two are counted
     * apart.
     */
    private static int requests(String path) {
        int n = 0;
        for (String r : Device.server.requests) {
            if (r.contains(path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void accountLoginThenSilentLoginThroughCheckLogin() throws Exception {
        Device device = loginAs("alice", "secret1");
        JSONObject login = new JSONObject(Device.lastMessage("LoginCallBack"));
        assertEquals("1", login.getString("status"));
        assertEquals("alice", login.getString("userName"));
        assertEquals(Device.server.accounts.get("alice").sid, login.getString("userId"));
        assertFalse(login.getString("token").isEmpty());
        // A successful login shows the WelcomeBar and saves the name in the user history.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeBar);
        assertTrue(PritatixUserManager.getInstance().getUserHistoryList(device.unity).contains("alice"));

        // Clearing the log isolates the second Login. With a user already logged in, it must make
        // exactly one check-login request and show no dialog, so the visible text is empty.
        Device.server.requests.clear();
        device.call("Login");
        assertEquals(1, requests("mobileCheckLoginV3.action"));
        assertEquals("alice", new JSONObject(Device.lastMessage("LoginCallBack")).getString("userName"));
        assertEquals("[]", Device.visibleText());
    }

    @Test
    public void wrongPasswordReportsTheServersStatusAndMemo() throws Exception {
        loginAs("alice", "nope");
        JSONObject login = new JSONObject(Device.lastMessage("LoginCallBack"));
        // The status and memo come from the server's refusal, the memo is also toasted, and no
        // user is left logged in.
        assertEquals("4", login.getString("status"));
        assertEquals("密码有误", login.getString("memo"));
        assertEquals("密码有误", Device.lastToast());
        assertFalse(PritatixUserManager.getInstance().isUserLogin());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() throws Exception {
        // An empty password is refused on the device: a prompt toast, no login request and no
        // callback.
        loginAs("alice", "");
        assertEquals("请输入密码", Device.lastToast());
        assertEquals(0, requests("mobileLoginV3.action"));
        assertNull(Device.lastMessage("LoginCallBack"));
    }

    @Test
    public void closingTheDialogCancelsTheLogin() throws Exception {
        Device device = Device.start();
        device.call("Login");
        // Tapping the close control reports status 2.
        device.tap("ltclose");
        assertEquals("2", new JSONObject(Device.lastMessage("LoginCallBack")).getString("status"));
    }

    @Test
    public void guestRegistersOnceThenLogsInWithTheSavedGuest() throws Exception {
        Device device = Device.start();
        device.call("Login");
        device.tap("visitor");
        // The visitor button registers a guest once and saves it in data.txt. The guest reminder
        // must be skipped before LoginCallBack reports isGuest 1.
        assertEquals(1, requests("fastRegisterV2.action"));
        assertNotNull(FileUtil.loadPritatixData("data.txt"));
        assertTrue(Device.visibleText().contains("您正在使用游客账号"));
        device.tap("跳过");
        JSONObject login = new JSONObject(Device.lastMessage("LoginCallBack"));
        assertEquals("1", login.getString("isGuest"));
        String guest = login.getString("userName");

        device.call("Logout");
        device.call("Login");
        device.tap("visitor");
        device.tap("跳过");
        // After logout, the second guest login reuses data.txt: still one fastRegister request and
        // the same user name.
        assertEquals(1, requests("fastRegisterV2.action"));
        assertEquals(guest, new JSONObject(Device.lastMessage("LoginCallBack")).getString("userName"));
    }

    @Test
    public void savedAccountIsPickedWithItsPasswordAndDeletedAfterAsking() throws Exception {
        Device device = loginAs("alice", "secret1");
        device.call("Logout");
        device.call("Login");
        // registered_login opens the account form and push opens the saved-account list. Tapping
        // alice fills both the name and the saved password.
        device.tap("registered_login");
        device.tap("push");
        device.tap("alice");
        assertEquals("alice", ((android.widget.TextView) Device.find("username")).getText().toString());
        assertEquals("secret1", ((android.widget.TextView) Device.find("password")).getText().toString());
        // Deleting asks for confirmation first, and the record stays until the confirm button is
        // tapped.
        device.tap("push");
        device.tap("user_del");
        assertTrue(Device.visibleText().contains("确定删除该账号记录吗？"));
        assertTrue(PritatixUserManager.getInstance().getUserHistoryList(device.unity).contains("alice"));
        device.tap("删除");
        assertFalse(PritatixUserManager.getInstance().getUserHistoryList(device.unity).contains("alice"));
    }

    @Test
    public void logoutSwitchAccountAndQuitAnswerUnity() throws Exception {
        Device device = loginAs("alice", "secret1");
        device.call("Logout");
        assertEquals("1", new JSONObject(Device.lastMessage("LogoutCallBack")).getString("status"));
        device.call("Login");
        assertTrue(Device.visibleText().contains("账号登录"));
        device.tap("ltclose");

        // SwitchAccount logs out without showing the login dialog, so LogoutCallBack reaches 2 and
        // no text is visible. Quit then reports status 3.
        device.call("SwitchAccount");
        assertEquals(2, Device.count("LogoutCallBack"));
        assertEquals("[]", Device.visibleText());

        device.call("Quit");
        assertEquals("3", new JSONObject(Device.lastMessage("QuitCallBack")).getString("status"));
    }

    @Test
    public void dialogsThatTheSystemRecreatesCloseInsteadOfShowingNothing() throws Exception {
        // the login dialog, whose content view is the caller's
        Device device = Device.start();
        // Comparing the root-window count before and after recreate shows whether the recreated
        // dialog left a window behind.
        int windows = Device.roots().size();
        device.call("Login");
        device.recreate();
        assertEquals(windows, Device.roots().size());
        // the permission reminder
        device = Device.start();
        windows = Device.roots().size();
        // With both permissions denied, Login shows the permission reminder first, recognised by
        // its btn_next button.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device.call("Login");
        assertNotNull(Device.find("btn_next"));
        device.recreate();
        assertEquals(windows, Device.roots().size());
        // the privacy policy dialog of channel 310002
        device = Device.start(null, "channelType=310002");
        // The second argument of Device.start sets channelType. This channel's privacy dialog
        // appears after the dialog login.
        windows = Device.roots().size();
        Device.server.addAccount("alice", "secret1");
        device.loginWithDialog("alice", "secret1");
        assertNotNull(Device.find("btn_positive"));
        device.recreate();
        assertEquals(windows, Device.roots().size());
    }
}

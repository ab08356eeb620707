package com.pritatix.sdk.plug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.testsupport.Device;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlugTest {
    private static final String SHARE = "{\"title\":\"洞穴\",\"summary\":\"来玩\",\"url\":\"http://127.0.0.1:18787/game\"}";

    /** A second monitor plug, as another analytics plug would be, that keeps what it gets. */
    static class Recorder extends MonitorPlug {
        final List<String> events = new ArrayList<String>();

        @Override
        public void eventReport(String key, String value) {
            events.add(key + "=" + value);
        }
    }

    @Test
    public void socialCallsReachTheQQPlugAndItsAnswersReachUnity() throws Exception {
        Device device = Device.start();
        device.call("Share", "QQShare", SHARE);
        JSONObject shared = new JSONObject(Device.lastMessage("ShareCallBack"));
        assertEquals("1", shared.getString("status"));
        assertEquals("来玩", shared.getJSONObject("params").getString("summary"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(device.unity).getNextStartedActivity().getAction());
        device.call("Invite", "QQShare", "not json");
        assertEquals("0", new JSONObject(Device.lastMessage("InviteCallBack")).getString("status"));
        device.call("Request", "QQShare", "{\"to\":\"bob\"}");
        assertEquals("bob", new JSONObject(Device.lastMessage("RequestCallBack")).getJSONObject("params").getString("to"));
        device.call("Share", "Other", SHARE);
        assertEquals(1, Device.count("ShareCallBack"));

        device.call("SubmitScore", "QQShare", "b1", "120");
        device.call("ShowLeaderboards", "QQShare");
        assertEquals("leaderboards b1=120", Device.lastToast());
        device.call("UnlockAchievement", "QQShare", "a1", "3");
        device.call("ShowAchievements", "QQShare");
        assertEquals("achievements a1=3", Device.lastToast());
    }

    @Test
    public void toolPlugAnswersObbDownloadAndShowAd() throws Exception {
        Device device = Device.start();
        device.call("ObbDownload", "GameTool");
        assertEquals("0", new JSONObject(Device.lastMessage("ObbDownloadCallBack")).getString("status"));
        device.call("ShowAd", "GameTool", "reward1");
        assertEquals("reward1", new JSONObject(Device.lastMessage("AdCallBack")).getString("ad"));
    }

    @Test
    public void eventReportsReachTheMonitorPlugsAndLogMonitorFailsQuietly() throws Exception {
        Device device = Device.start();
        Recorder other = new Recorder();
        PlugManager.getInstance().getMonitorPlugs().put("Other", other);
        device.call("EventReport", "", "lvl", "5");
        device.call("EventReport", "Kochava", "buy", "1");
        assertTrue(Kochava.recorded(device.unity).contains("lvl: 5\nbuy: 1\n"));
        assertEquals("[lvl=5]", other.events.toString());
        device.call("EventReport", "LogMonitor", "3", "{\"roleName\":\"hero\"}");
        boolean built = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ConstantUtil.TAG)) {
            built |= item.msg.startsWith("logMonitor param") && item.msg.contains("\"roleName\":\"hero\"");
        }
        assertTrue(built);
        device.call("LoginReport", "{\"roleId\":\"r1\"}");
    }

    @Test
    public void loginAndPayNoticesReachTheMonitorPlugs() throws Exception {
        Device device = Device.start();
        device.call("Login");
        device.tap("visitor");
        device.tap("跳过");
        assertTrue(Kochava.recorded(device.unity).contains("register: {"));
        device.call("Logout");
        device.call("Login");
        device.tap("visitor");
        device.tap("跳过");
        assertTrue(Kochava.recorded(device.unity).contains("login: {"));
    }

    @Test
    public void roleReportsReachMonitorPlugsOnlyOn310002() throws Exception {
        Device device = Device.start(null, "channelType=310002");
        Recorder other = new Recorder();
        PlugManager.getInstance().getMonitorPlugs().put("Other", other);
        device.call("LevelUpReport", "{\"roleLevel\":\"9\"}");
        device.call("LevelUpReport", "{\"roleLevel\":\"10\"}");
        device.call("CreateRoleReport", "{\"roleId\":\"r1\"}");
        String kochava = Kochava.recorded(device.unity);
        assertTrue(kochava.contains("levelup: {\"roleLevel\":\"9\"}\nlevelup: {\"roleLevel\":\"10\"}\nCreateRole: {\"roleId\":\"r1\"}"));
        assertEquals("[Lv10=null]", other.events.toString());

        device = Device.start();
        device.call("LevelUpReport", "{\"roleLevel\":\"10\"}");
        device.call("CreateRoleReport", "{\"roleId\":\"r1\"}");
        assertEquals(kochava, Kochava.recorded(device.unity));
    }

    @Test
    public void helperToastsWithQiyukfAndHelpPageShowsTheGmPhone() throws Exception {
        Device device = Device.start(null, "plugs=Kochava,QQShare,GameTool,Qiyukf");
        device.call("Helper", "10", "hero", "1");
        assertEquals("七鱼客服分包后集成~", Device.lastToast());
        device.call("HelperUnLogin");
        assertEquals(2, Device.toasts().size());
        device.call("ShowHelpPage");
        assertTrue(Device.visibleText().contains("400-000-0000"));
        device.tap("left_gm");
        assertFalse(Device.visibleText().contains("400-000-0000"));
    }

    @Test
    public void getPropertiesAnswersDeviceValuesAndSettings() throws Exception {
        Device device = Device.start();
        assertEquals(Build.MODEL, device.call("GetProperties", "terminInfo"));
        assertEquals(Build.VERSION.RELEASE, device.call("GetProperties", "osVer"));
        assertEquals("", device.call("GetProperties", "imei"));
        assertEquals("洞穴", device.call("GetProperties", "gameName"));
        assertEquals("110001", device.call("GetProperties", "nokey"));
    }

    @Test
    public void lifecycleReachesPlugListenersAndPermissionResultsCompleteRequests() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Device device = Device.start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final List<String> seen = new ArrayList<String>();
        PlugManager.getInstance().registerActivityActionListener(new PlugManager.IActivityActionListener() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) { seen.add("result" + requestCode); }
            public boolean onNewIntent(Intent intent) { seen.add("intent"); return true; }
            public void onStart() { seen.add("start"); }
            public void onResume() { seen.add("resume"); }
            public void onPause() { seen.add("pause"); }
            public void onStop() { seen.add("stop"); }
            public void onDestroy() { seen.add("destroy"); }
        });
        device.call("Login");
        device.tap("btn_next");
        assertNull(Device.find("visitor"));
        String[] asked = shadowOf(device.unity).getLastRequestedPermission().requestedPermissions;
        // an interrupted request comes back empty: nothing was granted
        device.unity.onRequestPermissionsResult(260, new String[0], new int[0]);
        device.settle();
        assertNull(Device.find("visitor"));
        device.unity.onRequestPermissionsResult(260, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        device.settle();
        assertTrue(Device.find("visitor") != null);

        java.lang.reflect.Method newIntent = device.unity.getClass().getDeclaredMethod("onNewIntent", Intent.class);
        newIntent.setAccessible(true);
        newIntent.invoke(device.unity, new Intent());
        Device.activityResult(device.unity, 5, 0, null);
        device.stop();
        assertEquals("[intent, result5, pause, stop, destroy]", seen.toString());
    }
}

/*
 * Robolectric tests of SDK start-up through Device.start. They check the patch lookup the launch
 * makes, that PritatixSDK ends up initialised with a PritatixService instance, and that
 * SdkConfigManager holds the login address, API paths and channel values. They also check that an
 * error reply from the config server and an undecryptable local configuration are both handled.
 */
package com.pritatix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.pritatix.sdk.channel.PritatixService;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.testsupport.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void appActivityInitialisesTheSdkFromTheLocalConfig() {
        Device.start();
        // the app's launch checked the patch server for patches of hotfixVersion 1.0.0
        assertTrue(Device.server.requests.toString().contains("/androidpatch/patchinfo_v1.0.json"));
        // The init flag and the instance type show that PritatixSDK finished initialisation and
        // chose the PritatixService channel.
        assertTrue(PritatixSDK.getInitFlag());
        assertTrue(PritatixSDK.getInstance() instanceof PritatixService);
        assertEquals("http://127.0.0.1:18787", SdkConfigManager.getInstanse().getLoginUrl());
        assertEquals("/terrace/mobile/getAdultInfo.do", SdkConfigManager.getInstanse().getUrlApi("getAdultInfo"));
        // the config result reached PritatixService.update: default APIs set, login dialog configured
        assertEquals("/login/mobile!mobileLoginV3.action", SdkConfigManager.getInstanse().getUrlApi("login"));
        // The pritatix channel configuration must carry gmPhoneNum once the config result has been
        // applied.
        assertEquals("400-000-0000", SdkConfigManager.getInstanse().getChannelConfig("pritatix").get("gmPhoneNum"));
    }

    @Test
    public void anErrorReplyFromTheConfigServerFallsBackToTheLocalConfig() {
        // Clearing sdkConfig before start makes the config request fail, so the login URL can only
        // come from the local configuration.
        Device.server.sdkConfig = null;
        Device.start();
        assertEquals("http://127.0.0.1:18787", SdkConfigManager.getInstanse().getLoginUrl());
    }

    @Test
    public void aBrokenLocalConfigShowsThePackageAbnormalDialog() throws Exception {
        Device.start();
        // AppActivity started again in a process whose asset config does not decrypt
        Properties props = (Properties) Device.getField(PropertiesUtil.class, "properties");
        props.setProperty("caveonline", "broken");
        // Resetting the singleton means the relaunch cannot reuse the manager built by the first
        // start, and must read the altered properties.
        Device.setStatic(SdkConfigManager.class, "mInstanse", null);
        Device.launch();
        // getLatestAlertDialog returns the last AlertDialog Robolectric saw shown; the text check
        // confirms that it is the package-abnormal message.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(Device.visibleText().contains("安装包异常，请重新下载"));
    }
}

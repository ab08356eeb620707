package com.pritatix.example;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.testsupport.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

/**
 * Does Unity's part: starts the game (Android makes PritatixApplication, then AppActivity), then runs the
 * steps of -Dsteps in order, separated by ';':
 *   Method|arg|arg   an AppActivity bridge call, as Unity makes it
 *   tap=NAME         the user taps the view with that id name or text
 *   type=ID=TEXT     the user types TEXT into the field with that id name
 *   back             the user presses back
 * The stand-in server holds the accounts of -Daccounts (name:password[:realNameAuth], comma-separated) and the
 * activation codes of -Dcodes. -Dinstall=PACKAGE,... installs those apps on the device first (com.tencent.mm: WeChat).
 * After each step it prints what the SDK and the plugs logged, the toasts, and the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAsUnity {
    private int logs;
    private int toasts;
    private String screen = "";

    @Test
    public void run() throws Exception {
        System.out.println("== start");
        Device device = Device.start();
        System.out.println("[sdk] init " + PritatixSDK.getInitFlag() + ", channel service "
                + PritatixSDK.getInstance().getClass().getSimpleName() + ", login url "
                + SdkConfigManager.getInstanse().getLoginUrl());
        for (String account : System.getProperty("accounts", "").split(",")) {
            String[] a = account.split(":");
            if (a.length >= 2) {
                Device.server.addAccount(a[0], a[1]).realNameAuth = a.length > 2 ? a[2] : "1";
            }
        }
        for (String code : System.getProperty("codes", "").split(",")) {
            if (!code.isEmpty()) {
                Device.server.activationCodes.put(code, true);
            }
        }
        for (String pkg : System.getProperty("install", "").split(",")) {
            if (!pkg.isEmpty()) {
                PackageInfo info = new PackageInfo();
                info.packageName = pkg;
                shadowOf(device.unity.getPackageManager()).installPackage(info);
            }
        }
        report();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            if (step.startsWith("tap=")) {
                device.tap(step.substring(4));
            } else if (step.startsWith("type=")) {
                String[] parts = step.substring(5).split("=", 2);
                device.type(parts[0], parts[1]);
            } else if (step.equals("back")) {
                device.back();
            } else {
                String[] parts = step.split("\\|");
                String[] args = new String[parts.length - 1];
                System.arraycopy(parts, 1, args, 0, args.length);
                Object result = device.call(parts[0], args);
                if (result != null) {
                    System.out.println("[returns] " + result);
                }
            }
            report();
        }
    }

    private void report() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        List<String> plugs = Arrays.asList(PropertiesUtil.getPropertiesValue("plugs").split(","));
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (item.tag.equals(ConstantUtil.TAG)) {
                System.out.println("[log] " + item.msg);
            } else if (plugs.contains(item.tag)) {
                System.out.println("[" + item.tag + "] " + item.msg);
            }
        }
        List<android.widget.Toast> shown = Device.toasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("[toast] " + Device.getField(org.robolectric.Shadows.shadowOf(shown.get(toasts)), "text"));
        }
        String now = Device.visibleText();
        if (!now.equals(screen)) {
            screen = now;
            System.out.println("[screen] " + now);
        }
    }
}

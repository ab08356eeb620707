/*
 * Sets up hot patching as soon as the base context is attached, but only in the app's main
 * process. It creates the patch directory under internal files, initialises HotFix with it,
 * applies a patch on launch and then checks patch info, in that order.
 */
package com.pritatix.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.pritatix.hotfix.HotFix;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.HotFixUtil;

import java.io.File;
import java.util.List;

public class PritatixApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String mainProcessName = getApplicationInfo().processName;
        // getProcessName returns null when no running process matches this pid. equals(null) is
        // false, so patching is skipped in that case too.
        if (mainProcessName.equals(getProcessName(this))) {
            File patchDirectory = new File(base.getFilesDir(), BaseConstantUtil.PRITATIX_FILE_PATH);
            if (!patchDirectory.exists()) {
                patchDirectory.mkdir();
            }
            HotFix.init(this, patchDirectory);
            HotFixUtil.applyPatchOnLaunch(this);
            HotFixUtil.checkPatchInfo(this);
        }
    }

    private String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo proInfo : runningApps) {
                if (proInfo.pid == android.os.Process.myPid()) {
                    if (proInfo.processName != null) {
                        processName = proInfo.processName;
                        break;
                    }
                }
            }
            return processName;
        } else
            return null;
    }
}

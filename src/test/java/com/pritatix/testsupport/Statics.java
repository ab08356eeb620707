/*
 * Puts the static fields behind the SDK's singletons and caches back to a starting value before a
 * test, naming each class and field by its string name and handing the value to Device.setStatic.
 * Most fields go back to null, initFlag to false, and HotFixUtil's flag to true.
 */
package com.pritatix.testsupport;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.pay.PayServiceFactory;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.util.DbUtil;
import com.pritatix.sdk.util.HotFixUtil;
import com.pritatix.sdk.util.PropertiesUtil;

import java.util.ArrayList;

/**
 * Robolectric keeps one class loader for all tests, so the SDK's singletons would carry one test's
 * state into the next; a new process starts without them.
 */
class Statics {
    static void reset() {
        // All five PritatixSDK fields take the same null, so one loop covers them.
        for (String name : new String[] {"mVersion", "_instance", "mPritatixService", "mChannelService", "mSdkDirectory"}) {
            Device.setStatic(PritatixSDK.class, name, null);
        }
        Device.setStatic(PritatixSDK.class, "initFlag", false);
        Device.setStatic(SdkConfigManager.class, "mInstanse", null);
        Device.setStatic(PlugManager.class, "gPlugManager", null);
        Device.setStatic(PritatixUserManager.class, "_instance", null);
        Device.setStatic(PritatixPay.class, "mInstance", null);
        Device.setStatic(PayServiceFactory.class, "gInstance", null);
        Device.setStatic(DbUtil.class, "_instance", null);
        Device.setStatic(PropertiesUtil.class, "_instance", null);
        Device.setStatic(PropertiesUtil.class, "properties", null);
        // This flag starts the next test as true, unlike the other values here, which are null or
        // false.
        Device.setStatic(HotFixUtil.class, "isSaveToLoad", true);
        Device.setStatic(HotFixUtil.class, "mPatchInfo", null);
        // Each reset builds new lists, so no test gets a list that an earlier test filled.
        Device.setStatic(HotFixUtil.class, "mDexList", new ArrayList<String>());
        Device.setStatic(HotFixUtil.class, "mBrokenPatchList", new ArrayList<String>());
    }
}

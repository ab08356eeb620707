// Stand-in for the Kochava analytics plug (a MonitorPlug), whose service cannot be had here. It
// records each notice it is given (login, register, pay, logout, events) on the device, in the order
// given, where the upload would have started, and logs it.
package com.pritatix.sdk.plug;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.pritatix.sdk.plug.base.MonitorPlug;

public class Kochava extends MonitorPlug {
    private SharedPreferences events;

    @Override
    public void init(Activity activity) {
        events = activity.getSharedPreferences("kochava_events", Activity.MODE_PRIVATE);
    }

    /** Every event recorded so far, one "name: data" a line. */
    public static String recorded(Activity activity) {
        return activity.getSharedPreferences("kochava_events", Activity.MODE_PRIVATE).getString("queue", "");
    }

    private void record(String name, String data) {
        Log.i("Kochava", name + ": " + data);
        events.edit().putString("queue", events.getString("queue", "") + name + ": " + data + "\n").commit();
    }

    @Override
    public void register(String registerInfo) {
        record("register", registerInfo);
    }

    @Override
    public void login(String loginInfo) {
        record("login", loginInfo);
    }

    @Override
    public void pay(String orderInfo) {
        record("pay", orderInfo);
    }

    @Override
    public void logout(String logoutInfo) {
        record("logout", logoutInfo);
    }

    @Override
    public void eventReport(String key, String value) {
        record(key, value);
    }
}

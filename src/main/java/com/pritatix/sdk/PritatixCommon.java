/*
 * Runs SDK start-up configuration and relays account and payment results to PlugManager. initSDK
 * stores the activity and calls SdkConfigManager.initConfig with a Callable that forwards its
 * Integer result to onConfigSDK. It then saves the device language right after initConfig returns,
 * without waiting for that callback. A result of 1 starts PlugManager and notifies this
 * Observable's observers.
 */
package com.pritatix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pritatix.sdk.callback.CallBackService;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PreferencesUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.Observable;

public class PritatixCommon extends Observable implements CallBackService {
    private Activity mActivity;

    public void initSDK(Activity activity) {
        mActivity = activity;
        SdkConfigManager.getInstanse().initConfig(mActivity, new Callable<Integer>() {
            @Override
            public void call(Integer result) {
                onConfigSDK(result);
            }
        });
        savePreConfig();

    }

    /**
     * Relies on mActivity having been set by initSDK. The result is handled on the UI thread
     * because one branch builds a dialog.
     */
    public void onConfigSDK(final int result) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // notifyObservers only reaches observers after setChanged, so the two calls must
                // stay together. A result of 2 shows a dialog that can only be closed by
                // confirming, which kills the process; any other value does nothing.
                if (result == 1) {
                    PlugManager.getInstance().init(mActivity);
                    setChanged();
                    notifyObservers();
                } else if (result == 2)//包异常
                {
                    new AlertDialog.Builder(mActivity).setTitle(ResUtil.getString(mActivity, "lt_package_abnormal_text"))
                            .setMessage(ResUtil.getString(mActivity, "lt_package_abnormal_msg"))
                            .setCancelable(false)
                            .setPositiveButton(ResUtil.getString(mActivity, "lt_confirm_text"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    android.os.Process.killProcess(android.os.Process.myPid());

                                }
                            }).show();
                }
            }
        });
    }


    public void savePreConfig() {
        PreferencesUtil.savePreferences(mActivity, "preConfig", "language", PhoneUtil.getLanguage(mActivity));
    }

    /**
     * Each handler here ignores its callback argument and passes only the result string to
     * PlugManager.
     */
    @Override
    public void registerCallBack(String resultData, IPritaTixCallback callback) {
        PlugManager.getInstance().register(resultData);
    }

    @Override
    public void loginCallBack(String resultData, IPritaTixCallback callback) {
        PlugManager.getInstance().login(resultData);
    }

    @Override
    public void quitCallBack(String resultData, IPritaTixCallback callback) {

    }

    @Override
    public void payCallBack(String resultData, IPritaTixCallback callback) {
        PlugManager.getInstance().pay(resultData);
    }

    @Override
    public void cancelCallBack(String resultData, IPritaTixCallback callback) {

    }

    @Override
    public void logoutCallBack(String resultData, IPritaTixCallback callback) {
        PlugManager.getInstance().logout(resultData);
    }
}

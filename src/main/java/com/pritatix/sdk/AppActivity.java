/*
 * Bridges a Unity game to the Pritatix SDK. Unity calls the capitalised public methods on this
 * activity, and each one hands its arguments to PritatixSDK.getInstance(). Android lifecycle,
 * activity-result and permission events go to the same singleton after the superclass has handled
 * them. Calls that take an IPritaTixCallback all share one instance. Share, invite, connect,
 * request, channel-info, OBB and ad calls instead each build a one-off Callable that sends a
 * message with its own name back to Unity. onCreate is where the activity and the shared callback
 * are handed to initSDK; every other method goes through getInstance().
 */
package com.pritatix.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.util.PhoneUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Every SDK call below is wrapped in runOnUiThread, so callers on any thread reach the SDK on the
 * main thread. Results go to the Unity object "PritatixSdk" through UnitySendMessage, so each
 * method-name string used here must exist on that object.
 */
public class AppActivity extends UnityPlayerActivity {

    /**
     * Holds this same activity so the anonymous Runnable in onCreate can pass it to initSDK, since
     * inside the Runnable "this" would be the Runnable. It is assigned before the Runnable is
     * posted.
     */
    private Activity activity;
    /**
     * One callback instance is shared by every call that takes an IPritaTixCallback, so login, pay,
     * logout and quit results all arrive through PritatixCallback.
     */
    private IPritaTixCallback callback = new PritatixCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // onCreate already runs on the main thread, and Activity.runOnUiThread runs the action at
        // once when called from that thread, so initSDK finishes before onCreate returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.initSDK(activity, callback);
            }
        });

    }

    /**
     * Login, QQLogin and WxLogin differ only in which SDK login method they call. None returns a
     * result directly; any outcome has to come back through the shared callback.
     */
    public void Login(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().login(callback);
            }
        });
    }

    public void QQLogin(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().qqLogin(callback);
            }
        });
    }

    public void WxLogin(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().wxLogin(callback);
            }
        });
    }

    /**
     * data is passed through exactly as Unity supplies it. It is final because the anonymous
     * Runnable captures it, and the same holds for every parameter of the bridge methods below.
     */
    public void Pay(final String data){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().pay(data,callback);
            }
        });
    }

    public void AccountCenter(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().accountCenter(callback);
            }
        });
    }

    public void SwitchAccount(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().switchAccount(callback);
            }
        });
    }

    public void Logout(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().logout(callback);
            }
        });
    }



    /**
     * The three role values go to the SDK in the order level, name, zone. All are strings, so
     * arguments swapped on the Unity side would not be caught here.
     */
    public void Helper(final String roleLevel,final String roleName,final String zone){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
               PritatixSDK.getInstance().helper(roleLevel,roleName,zone,callback);
            }
        });
    }

    public void Activate(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().activate(callback);
            }
        });
    }

    public void HelperUnLogin(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
               PritatixSDK.getInstance().helperUnLogin(callback);
            }
        });
    }

    /**
     * Unlike the other UI calls, this one passes no callback, so nothing is reported back to Unity
     * from this bridge.
     */
    public void ShowHelpPage(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().showHelpPage();
            }
        });
    }

    public void Quit(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().quit(callback);
            }
        });
    }

    /**
     * This is the one bridge method that returns its value directly instead of posting work with
     * runOnUiThread. It runs on whatever thread Unity calls it from.
     */
    @SuppressLint("HardwareIds")
    public String GetProperties(String key){
        // Keys are compared with the literal on the left, so a null key matches none of the four
        // branches and falls through to getPropertiesValue. For example, "terminInfo" returns
        // Build.MODEL and "osVer" returns Build.VERSION.RELEASE without calling the SDK.
        String property = "";
        if("terminInfo".equals(key)){
            property = Build.MODEL;
        }
        else if("osVer".equals(key)){
            property = Build.VERSION.RELEASE;
        }
        else if("imei".equals(key)) {
            property = PhoneUtil.getImei(this);
        }
        else if("mac".equals(key)) {
            property = PhoneUtil.getMac(this);
        }
        else {
            // Any key other than the four handled above goes to the SDK, so what comes back for
            // those keys depends entirely on getPropertiesValue.
            property = PritatixSDK.getInstance().getPropertiesValue(key);
        }
        return property;
    }


    /**
     * LevelUpReport, LoginReport and CreateRoleReport follow one pattern: the data string and the
     * shared callback go to the matching SDK report method.
     */
    public void LevelUpReport(final String data){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().levelUpReport(data,callback);
            }
        });
    }

    public void LoginReport(final String data){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().loginReport(data,callback);
            }
        });
    }

    public void CreateRoleReport(final String data){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().createRoleReport(data,callback);
            }
        });
    }

    /**
     * No callback is passed here, so the SDK has no path through this bridge to report the event's
     * outcome to Unity.
     */
    public void EventReport(final String plugName,final String key,final String value){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                PritatixSDK.getInstance().eventReport(plugName,key,value);
            }
        });
    }


    /**
     * Each lifecycle override calls super first and then the SDK method of the same name, so the
     * SDK sees the event after the activity has handled it. These calls run directly on the
     * lifecycle thread rather than through runOnUiThread.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PritatixSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PritatixSDK.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PritatixSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PritatixSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PritatixSDK.getInstance().onNewIntent(intent);
    }


    /**
     * Activity and permission results are forwarded with their arguments unchanged. Request codes
     * from screens the SDK opens therefore reach it even though this activity never inspects them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PritatixSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PritatixSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PritatixSDK.getInstance().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PritatixSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PritatixSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //分享
    public void Share(final String manner, final String params)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new Callable is made on every call, so each share gets its own reply path. Its
                // string result reaches Unity's ShareCallBack unchanged.
                PritatixSDK.getInstance().share(manner, params, new Callable<String>() {
                    @Override
                    public void call(String s) {
                        UnityPlayer.UnitySendMessage("PritatixSdk", "ShareCallBack", s);
                    }
                });
            }
        });
    }

    //邀请
    public void Invite(final String manner, final String params)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().invite(manner, params, new Callable<String>() {
                    @Override
                    public void call(String s) {
                        UnityPlayer.UnitySendMessage("PritatixSdk", "InviteCallBack", s);
                    }
                });
            }
        });
    }

    //连接渠道服务
    public void Connect(final String channelName)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connect and Disconnect receive an Integer and turn it into text with
                // String.valueOf(Object). A status of 1 becomes "1", and a null becomes "null" in
                // the Unity message.
                PritatixSDK.getInstance().connect(channelName, new Callable<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        UnityPlayer.UnitySendMessage("PritatixSdk", "ConnectCallBack", String.valueOf(integer));
                    }
                });
            }
        });
    }

    //断开渠道服务
    public void Disconnect(final String channelName)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().disconnect(channelName, new Callable<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        UnityPlayer.UnitySendMessage("PritatixSdk", "DisconnectCallBack", String.valueOf(integer));
                    }
                });
            }
        });
    }

    //显示排行榜
    public void ShowLeaderboards(final String leaderboardManner)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().showLeaderboards(leaderboardManner);
            }
        });
    }

    //上传排行榜信息
    public void SubmitScore(final String leaderboardManner, final String leaderId, final long score)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().submitScore(leaderboardManner, leaderId, score);
            }
        });
    }

    //成就解锁
    public void UnlockAchievement(final String achievementManner, final String achievementId, final int steps)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().unlockAchievement(achievementManner, achievementId, steps);
            }
        });
    }

    //显示成就界面
    public void ShowAchievements(final String achievementManner)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().showAchievements(achievementManner);
            }
        });
    }


    //渠道请求
    public void Request(final String requestManner, final String params)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().request(requestManner, params, new Callable<String>() {
                    @Override
                    public void call(String s) {
                        UnityPlayer.UnitySendMessage("PritatixSdk", "RequestCallBack", s);
                    }
                });
            }
        });
    }

    //获取其他渠道信息
    public void GetChannelExtInfo(final String channelName, final String key)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().getChannelExtInfo(channelName, key, new Callable<String>() {
                    @Override
                    public void call(String s) {
                        // The reply goes to a Unity method with the same name as this bridge
                        // method, not to one ending in CallBack.
                        UnityPlayer.UnitySendMessage("PritatixSdk", "GetChannelExtInfo", s);
                    }
                });
            }
        });
    }

    //obb下载
    public void ObbDownload(final String obbName)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ObbDownload and ShowAd both go through the SDK's start method. ObbDownload
                // passes only the name and a Callable, while ShowAd adds AdName as a trailing
                // argument after the Callable.
                PritatixSDK.getInstance().start(obbName, new Callable<Object>() {
                    @Override
                    public void call(Object o) {
                        UnityPlayer.UnitySendMessage("PritatixSdk", "ObbDownloadCallBack", String.valueOf(o));
                    }
                });
            }
        });
    }

    //显示广告
    public void ShowAd(final String AdManner, final String AdName)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PritatixSDK.getInstance().start(AdManner, new Callable<Object>() {
                    @Override
                    public void call(Object o) {
                        // The Object result is converted with String.valueOf, so whatever type the
                        // SDK reports, or null, reaches Unity as text.
                        UnityPlayer.UnitySendMessage("PritatixSdk", "AdCallBack", String.valueOf(o));
                    }
                }, AdName);
            }
        });
    }
}

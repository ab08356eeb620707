/*
 * Provides the default channel service that the game drives through IChannelService. initSDK must
 * run first: it stores the host Activity and callback and reads the game, channel and media values
 * from the properties config, and nearly every other method uses mActivity. Account, payment and
 * page methods here only show a short toast, and report hooks only log. Lifecycle calls are logged
 * and forwarded to the PlugManager singleton. Monitor, tool and social calls look up a plug by
 * name through PlugManager and hand the work to it when one is found. showWebView parses a JSON
 * string and opens SdkActivity with the result.
 */
package com.pritatix.sdk.channel.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.pritatix.sdk.activity.SdkActivity;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.object.RoleInfoObject;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.plug.base.MonitorPlug;
import com.pritatix.sdk.plug.base.SocialPlug;
import com.pritatix.sdk.plug.base.ToolPlug;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.ExceptionReportUtil;
import com.pritatix.sdk.util.PermissionUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the state that initSDK sets. Every method that isn't a plain stub reads mActivity, so
 * calling any of them before initSDK dereferences a null Activity.
 */
public class BaseService implements IChannelService {

    // 初始化渠道上下文
    protected Activity mActivity;
    // 游戏id
    protected String mGame;
    // 游戏name
    protected String mGameName;
    // 渠道号
    protected String mChannelNo;
    // 融合媒体标识（小渠道号）
    protected String mMedia;

    /**
     * Set by initSDK. No method in this class reads it, so it is only available to code that uses
     * this field.
     */
    protected IPritaTixCallback mIPritaTixCallback;

    @Override
    public void initSDK(Activity activity, IPritaTixCallback pritaTixCallback) {

        // Must be assigned before the orientation step below, which calls setRequestedOrientation
        // on it.
        this.mActivity = activity;
        this.mIPritaTixCallback = pritaTixCallback;

        // 获取项目name
        this.mGame = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME);
        // 获取项目中文name
        this.mGameName = PropertiesUtil.getPropertiesValue(PropertiesUtil.GAME_NAME);
        // 获取渠道号
        this.mChannelNo = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
        // 获取融合媒体标识，小渠道号
        this.mMedia = PropertiesUtil.getPropertiesValue("media");
        //锁定屏幕方向
        String screenOrientation = PropertiesUtil.getPropertiesValue("screenOrientation");
        // "0" locks to sensor landscape and "1" locks to sensor portrait. Any other value, or a
        // missing key, leaves the Activity's declared orientation unchanged.
        if( "0".equals(screenOrientation) ){ //横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }else if("1".equals(screenOrientation)){//竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

    }

    public void setChannel(String channel) {

    }

    /**
     * Packs url, objectName and userInfo into the Intent extras under fixed keys. It starts
     * SdkActivity with request code 1, so its result comes back to the host Activity's
     * onActivityResult.
     */
    protected void openSDKActivity(String objectName, String url, String userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("objectName", objectName);
        bundle.putString("userInfo", userInfo);
        Intent intent = new Intent();
        intent.setClass(mActivity, SdkActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * Same as the three-argument form, plus a "layout" extra. showWebView uses it to pass
     * "custom_webview".
     */
    protected void openSDKActivity(String objectName, String url, String userInfo, String layout) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("objectName", objectName);
        bundle.putString("userInfo", userInfo);
        bundle.putString("layout", layout);
        Intent intent = new Intent();
        intent.setClass(mActivity, SdkActivity.class);
        intent.putExtras(bundle);
        mActivity.startActivityForResult(intent, 1);
    }

    /**
     * Only shows the shared toast and returns false; the callback argument is never called.
     */
    @Override
    public boolean logout(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Returns true as soon as the dialog is shown, before the user picks a button. The caller
     * therefore cannot learn the choice from the return value.
     */
    @Override
    public boolean quit(IPritaTixCallback pritaTixCallback) {
        new AlertDialog.Builder(mActivity)
                .setTitle(ResUtil.getString(mActivity, "lt_quit_text"))
                .setMessage(ResUtil.getString(mActivity, "lt_quit_msg"))
                .setPositiveButton(ResUtil.getString(mActivity, "lt_quit_text"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() runs first so the Activity is closed before System.exit(0) ends
                        // the whole process. Any code after a confirmed quit never runs.
                        mActivity.finish();
                        System.exit(0);
                    }
                }).setNegativeButton(ResUtil.getString(mActivity, "lt_cancel_text"), new DialogInterface.OnClickListener() {

            // An empty listener still gives the cancel button its label. The dialog's default
            // click handling dismisses it, so the game keeps running.
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }

        }).create().show();
        return true;
    }

    @Override
    public void login(IPritaTixCallback pritaTixCallback) {
        // Shows the same toast as the other account methods and never calls pritaTixCallback.
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void wxLogin() {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void register(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void findPwd(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pay(String paymentInfo, IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void security(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void protocol(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void accountCenter(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void switchAccount(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void modifyPwd(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void rechargeList(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void spendingList(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only logs. Unlike onDestroy, it does not notify PlugManager.
     */
    @Override
    public void destroy() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用destroy无参 接口");
    }

    @Override
    public void pritatixLogin(IPritaTixCallback _loginCallBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindAccount(IPritaTixCallback _callBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void unbindAccount(IPritaTixCallback _callBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void upgradePhone(IPritaTixCallback _callBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bindPhone(IPritaTixCallback _callBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void activate(IPritaTixCallback _callBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void loginReport(String json, IPritaTixCallback _callBack) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用loginReport 接口--》" + json);
    }

    @Override
    public void qqLogin(IPritaTixCallback pritaTixCallback) {

    }

    @Override
    public void wxLogin(IPritaTixCallback pritaTixCallback) {

    }

    /**
     * Plugs receive onStart only through this forwarding. The host Activity has to call it from
     * its own onStart.
     */
    @Override
    public void onStart() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onStart无参 接口");
        PlugManager.getInstance().onStart();
    }

    @Override
    public void onDestroy() {

        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onDestroy无参 接口");
        // Passes the destroy event to every plug PlugManager manages.
        PlugManager.getInstance().onDestroy();

    }

    @Override
    public void onResume() {

        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onResume无参 接口");
        PlugManager.getInstance().onResume();

    }

    @Override
    public void onPause() {

        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onPause无参 接口");
        PlugManager.getInstance().onPause();

    }
    @Override
    public void onStop() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onStop 接口");
        PlugManager.getInstance().onStop();
    }

    /**
     * Only logs; PlugManager is not told about restarts.
     */
    @Override
    public void onRestart() {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onRestart 接口");
    }

    @Override
    public void onNewIntent(Intent intent) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onNewIntent 接口");
        // Forwards the new Intent to PlugManager so plugs can read it.
        PlugManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用onActivityResult 接口");
        // Passes through every request code, including 1 from openSDKActivity. PlugManager decides
        // which plug, if any, uses it.
        PlugManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Falls back to the channel-type property when the key is missing or empty. For example,
     * asking for an unset "media" key returns the channel number rather than null. A non-empty
     * value is returned unchanged.
     */
    @Override
    public String getPropertiesValue(String key) {
        String value = PropertiesUtil.getPropertiesValue(key);
        if (value == null || "".equals(value))
            value = PropertiesUtil.getPropertiesValue(PropertiesUtil.CHANNEL_TYPE);
        return value;
    }

    @Override
    public void fastRegister(IPritaTixCallback pritaTixCallback) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void helper(String level, String name, String zName, IPritaTixCallback pritaTixCallback) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用helper 接口");
    }

    @Override
    public void helperUnLogin(IPritaTixCallback pritaTixCallback) {
    }

    @Override
    public void loginNotify(String userInfo) {
    }

    @Override
    public void levelUpReport(String json, IPritaTixCallback _callBack) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用levelUpReport 接口--》" + json);
    }

    @Override
    public void createRoleReport(String json, IPritaTixCallback _callBack) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用createRoleReport 接口--》" + json);
    }

    // 上报
    // Monitor
    @Override
    public void eventReport(String name, String type, String content) {
        // Picks one of three routes by name. An empty or null name sends the event to all
        // registered monitor plugs. "LogMonitor" goes to ExceptionReportUtil together with the
        // game id and channel number read in initSDK. Any other name goes to the single plug that
        // PlugManager returns for it.
        if (TextUtils.isEmpty(name)) {
            final Map<String, MonitorPlug> plugs = PlugManager.getInstance().getMonitorPlugs();
            for (Map.Entry<String, MonitorPlug> entry : plugs.entrySet()) {
                final MonitorPlug plug = entry.getValue();
                // Skips null entries in the plug map so one missing plug does not stop the others
                // from receiving the event.
                if (plug != null) {
                    plug.eventReport(type, content);
                }
            }
        } else if ("LogMonitor".equals(name)) {
            ExceptionReportUtil.eventLog(mActivity, type, content, mGame, mChannelNo);
        } else {
            // If PlugManager has no monitor plug for the name, the event is dropped without any
            // feedback.
            final MonitorPlug plug = PlugManager.getInstance().getMonitorPlug(name, mActivity);
            if (plug != null) {
                plug.eventReport(type, content);
            }
        }

    }

    // 工具类使用
    @Override
    public void start(String manner, Callable<Object> callBack) {
        // Delegates to the three-argument form with a null param, so each tool plug must accept
        // null there.
        this.start(manner, callBack, null);
    }

    @Override
    public void start(String name, Callable<Object> callBack, String param) {
        // Looks up the tool plug by name, passing the Activity. If nothing is found, the call is
        // ignored and callBack is never invoked.
        final ToolPlug plug = PlugManager.getInstance().getToolPlug(name, mActivity);
        if (plug != null) {
            plug.start(mActivity, callBack, param);
        }
    }

    @Override
    public void close(String name) {
        // Uses the same lookup as start. Closing a name that has no plug does nothing.
        final ToolPlug plug = PlugManager.getInstance().getToolPlug(name, mActivity);
        if (plug != null) {
            plug.close();
        }
    }

    //屏幕切换通知
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    //社交接口
    @Override
    public void share(String manner, String param, Callable<String> callBack) {
        // Every social method below follows this pattern: resolve the plug by manner, and do
        // nothing if none exists. In that case the Callable is not called, so callers must not
        // wait on it.
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            socialPlug.share(param, callBack);
        }
    }

    @Override
    public void request(String manner, String info, Callable<String> callBack) {
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            socialPlug.request(info, callBack);
        }
    }

    @Override
    public void invite(String manner, String info, Callable<String> callBack) {
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            socialPlug.invite(info, callBack);
        }
    }

    @Override
    public void connect(String manner, Callable<Integer> callBack) {

    }

    @Override
    public void disconnect(String manner, Callable<Integer> callBack) {

    }

    @Override
    public void submitScore(String manner, String boardId, long score) {
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            socialPlug.submitScore(boardId, score);
        }
    }

    @Override
    public void showLeaderboards(String manner) {
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            // The leaderboard and achievement screens receive mActivity, so they are shown over
            // the Activity stored by initSDK.
            socialPlug.showLeaderboards(mActivity);
        }
    }

    @Override
    public void unlockAchievement(String manner, String achievementId, int steps) {
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            socialPlug.unlockAchievement(achievementId, steps);
        }
    }

    @Override
    public void showAchievements(String manner) {
        final SocialPlug socialPlug = PlugManager.getInstance().getSocialPlug(manner, mActivity);
        if (socialPlug != null) {
            socialPlug.showAchievements(mActivity);
        }
    }

    //显示专用客服（帮助中心）页
    @Override
    public void showHelpPage() {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }

    //渠道扩展信息接口
    @Override
    public void getChannelExtInfo(String serviceCallName, String params, Callable<String> _callBack) {
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {
        // Forwards permission results with mActivity to PermissionUtil. The host Activity must
        // route its own onRequestPermissionsResult here for them to reach it.
        PermissionUtil.onRequestPermissionsResult(mActivity,requestCode,permissions,grantResults);
    }

    @Override
    public void getPayOrderStatus(String paymentInfo , Callable<String> _callBack) {
        // Shows the toast only; _callBack receives no order status.
        Toast.makeText(mActivity, "开发中，敬请期待！", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void showWebView(String parametersStr) {
        BaseUtil.logDebugMsg(ConstantUtil.TAG, "调用showWebView 接口--》" + parametersStr);
        // A null or empty string shows the lt_param_is_empty toast and opens nothing.
        if (StringUtil.isEmpty(parametersStr)) {
            Toast.makeText(mActivity, ResUtil.getString(mActivity, "lt_param_is_empty"), Toast.LENGTH_SHORT).show();
        } else {
            UserBean customWebViewBean = new UserBean();
            //解析数据
            try {
                // Only this constructor can throw here. optString returns "" for missing keys, so
                // a partial object still fills every field, e.g. {"userId":"42"} gives sid "42"
                // and url "".
                JSONObject jsonObject = new JSONObject(parametersStr);
                customWebViewBean.setSid(jsonObject.optString("userId"));
                customWebViewBean.setUrl(jsonObject.optString("url"));
                customWebViewBean.setRoleId(jsonObject.optString("roleId"));
                customWebViewBean.setRoleName(jsonObject.optString("roleName"));
                customWebViewBean.setZoneId(jsonObject.optString("zoneId"));
                customWebViewBean.setZoneName(jsonObject.optString("zoneName"));
                customWebViewBean.setNotifyUrl(jsonObject.optString("notifyUrl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Passes RoleInfoObject's class name as objectName, the bean serialized by objToStr as
            // userInfo, and the "custom_webview" layout key to SdkActivity.
            openSDKActivity(RoleInfoObject.class.getName(), customWebViewBean.getUrl(), customWebViewBean.objToStr(), "custom_webview");


        }

    }
}

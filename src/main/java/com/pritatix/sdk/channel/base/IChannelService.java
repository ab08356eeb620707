package com.pritatix.sdk.channel.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.callback.IPritaTixCallback;

/**
 * <b>功能描述：渠道服务接口，包含登录、支付、退出、上报、社交等功能</b><br>
 */
public interface IChannelService {

    /**
     * 初始化方法, SDK 实例化后Target项目的主Activity需调用此方法 <br>
     *
     * @param pritaTixCallback 初始化回调
     */
    void initSDK(Activity activity, IPritaTixCallback pritaTixCallback);

    /**
     * 登录成功后游戏调用此方法, 回传登录后的用户信息 <br>
     *
     * @param userInfo
     */
    void loginNotify(String userInfo);

    /**
     * 退出登录账号
     *
     * @param pritaTixCallback 退出登录回调
     * @return true  false; 若为false 登录方法需设置回调
     */
    boolean logout(IPritaTixCallback pritaTixCallback);

    /**
     * 退出游戏
     *
     * @param pritaTixCallback 退出游戏回调
     * @return true  false; 若为false 登录方法需设置回调
     */
    boolean quit(IPritaTixCallback pritaTixCallback);

    /**
     * 登录
     *
     * @param pritaTixCallback 登录回调
     */
    void login(IPritaTixCallback pritaTixCallback);

    /**
     * Force login with wechat. <br>
     */
    void wxLogin();

    /**
     * register. <br>
     *
     * @param pritaTixCallback The PritaTixCallback. <br>
     */
    void register(IPritaTixCallback pritaTixCallback);

    /**
     * find password. <br>
     *
     * @param pritaTixCallback The PritaTixCallback. <br>
     */
    void findPwd(IPritaTixCallback pritaTixCallback);

    /**
     * start pay. <br>
     *
     * @param json            The Information.
     * @param pritaTixCallback The PritaTixCallback. <br>
     */
    void pay(String json, IPritaTixCallback pritaTixCallback);

    /**
     * security. <br>
     *
     * @param pritaTixCallback The Information about security. <br>
     */
    void security(IPritaTixCallback pritaTixCallback);

    /**
     * protocol. <br>
     *
     * @param pritaTixCallback The Information about protocol. <br>
     */
    void protocol(IPritaTixCallback pritaTixCallback);

    /**
     * account Center. <br>
     *
     * @param pritaTixCallback The Information about account Center. <br>
     */
    void accountCenter(IPritaTixCallback pritaTixCallback);

    /**
     * switch account. <br>
     *
     * @param pritaTixCallback The Information about switch account. <br>
     */
    void switchAccount(IPritaTixCallback pritaTixCallback);

    /**
     * modify Pwd. <br>
     *
     * @param pritaTixCallback The Information about modify Pwd. <br>
     */
    void modifyPwd(IPritaTixCallback pritaTixCallback);

    /**
     * recharge list. <br>
     *
     * @param pritaTixCallback The Information about recharge list. <br>
     */
    void rechargeList(IPritaTixCallback pritaTixCallback);

    /**
     * spending list. <br>
     *
     * @param pritaTixCallback The Information about spending list. <br>
     */
    void spendingList(IPritaTixCallback pritaTixCallback);

    /**
     * 退出SDK时调用 <br>
     */
    void destroy();

    /**
     * 三方登录
     *
     * @param _loginCallBack 三方登录回调
     */
    void pritatixLogin(IPritaTixCallback _loginCallBack);


    /**
     * 绑定账号
     *
     * @param _loginCallBack 绑定账号回调
     */
    void bindAccount(IPritaTixCallback _loginCallBack);


    /**
     * 解绑账号
     *
     * @param _loginCallBack 解绑账号回调
     */
    void unbindAccount(IPritaTixCallback _loginCallBack);

    /**
     * 账号升级手机号
     *
     * @param _loginCallBack 账号升级手机号回调
     */
    void upgradePhone(IPritaTixCallback _loginCallBack);

    /**
     * 账号为手机号绑定短信验证
     *
     * @param _loginCallBack
     */
    void activate(IPritaTixCallback _loginCallBack);

    /**
     * 账号绑定手机号
     *
     * @param _loginCallBack 账号绑定手机号回调
     */
    void bindPhone(IPritaTixCallback _loginCallBack);


    /**
     * 登录上报接口
     *
     * @param _json          上报内容
     * @param _loginCallBack 登录上报回调
     */
    void loginReport(String _json, IPritaTixCallback _loginCallBack);

    /**
     * 账号的qq登录
     *
     * @param _loginCallBack qq登录回调
     */
    void qqLogin(IPritaTixCallback _loginCallBack);

    /**
     * 账号的wx登录
     *
     * @param _loginCallBack wx登录回调
     */
    void wxLogin(IPritaTixCallback _loginCallBack);


    /**
     * 获取渠道配置文件中的数据
     *
     * @param key 配置文件的键
     * @return 获取渠道配置文件中的数据
     */
    String getPropertiesValue(String key);


    /**
     * Activity onStart 时回调<br>
     */
    void onStart();

    /**
     * 游戏停止时，此方法回调<br>
     */
    void onDestroy();

    /**
     * 这里是游戏暂停后，返回游戏时回调<br>
     */
    void onResume();

    /**
     * 这里是游戏暂停时回调<br>
     */
    void onPause();

    // 一键注册、助手
    void fastRegister(IPritaTixCallback pritaTixCallback);

    /**
     * 助手
     */
    void helper(String level, String name, String zName, IPritaTixCallback pritaTixCallback);

    /**
     * The base implementation does nothing.
     */
    void helperUnLogin(IPritaTixCallback pritaTixCallback);

    /**
     * json is the report payload. The base implementation only logs it and never invokes callBack.
     */
    void levelUpReport(String json, IPritaTixCallback callBack);

    /**
     * Same contract as levelUpReport. The base implementation only logs json.
     */
    void createRoleReport(String json, IPritaTixCallback callBack);

    // 上报

    //Monitor

    /**
     * 事件监控
     *
     * @param name    功能名称
     * @param type    功能类型
     * @param content 监控内容
     */
    void eventReport(String name, String type, String content);

    // 工具类使用
    void start(String mannerName, Callable<Object> callBackFun);

    /**
     * mannerName selects a tool plug by name, and json is passed to it as-is. The two-argument
     * form calls this with a null json.
     */
    void start(String mannerName, Callable<Object> callBackFun, String json);

    /**
     * Closes the tool plug registered under the same name used in start.
     */
    void close(String mannerName);

    //屏幕切换通知
    void onConfigurationChanged(Configuration newConfig);

    //社交接口
    void share(String mannerName, String json, Callable<String> callBackFun);

    /**
     * mannerName selects a social plug. If no plug matches, the call is dropped and callBackFun is
     * never invoked.
     */
    void request(String mannerName, String info, Callable<String> callBackFun);

    /**
     * Same plug lookup and same no-match behaviour as request.
     */
    void invite(String mannerName, String info, Callable<String> callBackFun);

    /**
     * The base implementation of connect and disconnect does nothing and never invokes
     * callBackFun.
     */
    void connect(String mannerName, Callable<Integer> callBackFun);

    void disconnect(String mannerName, Callable<Integer> callBackFun);

    /**
     * id names the leaderboard. score is a long and is passed to the plug unchanged.
     */
    void submitScore(String mannerName, String id, long score);

    /**
     * The plug receives the channel Activity to show the board on.
     */
    void showLeaderboards(String mannerName);

    /**
     * id and steps are passed to the matching social plug unchanged.
     */
    void unlockAchievement(String mannerName, String id, int steps);

    /**
     * The plug receives the channel Activity to show the list on.
     */
    void showAchievements(String mannerName);
    //显示专用客服（帮助中心）页
    void showHelpPage();

    //渠道扩展信息接口
    void getChannelExtInfo(String serviceCallName, String params, Callable<String> _callBack);

    //回调三方生命周期
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The base implementation only logs. It does not forward this call to plugs, unlike onStart
     * and onStop.
     */
    void onRestart();

    /**
     * The base implementation forwards the intent to all plugs.
     */
    void onNewIntent(Intent intent);
    /**
     * The base implementation forwards this call to all plugs.
     */
    void onStop();

    //PermissionsResult: 6.0以上需动态获取权限
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    //查询订单交易结果 （订单详情）
    void getPayOrderStatus(String paymentInfo,Callable<String> _callBack);


    /**
     * 自定义WebView页面--显示自定义WebView webview
     * @param parametersStr
     */

    void showWebView(String parametersStr);

}

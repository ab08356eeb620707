package com.pritatix.sdk.pay.wechatpayservice;

public final class R {
    public static final class string {
        /**  默认应用程序名称  */
        public static final int app_name=0x7f060000;
        /**  后台页面未返回数据提示信息  */
        public static final int lt_10001=0x7f06000c;
        /**  后台传递的数据没有Key提示信息  */
        public static final int lt_10002=0x7f06000d;
        /**  接收到的数据的版本号不是2.0版本提示信息  */
        public static final int lt_10003=0x7f06000e;
        /**  接收到的数据的渠道号与渠道客户端渠道号不匹配提示信息  */
        public static final int lt_10004=0x7f06000f;
        /**  渠道客户端没有找到  */
        public static final int lt_10005=0x7f060010;
        /**  渠道客户端无法重定向登录  */
        public static final int lt_10006=0x7f060011;
        /**  URL非法  */
        public static final int lt_10009=0x7f060012;
        /**  网络异常  */
        public static final int lt_10010=0x7f060013;
        /**  微信用户取消登录  */
        public static final int lt_10011=0x7f060014;
        /**  微信请求统一下单接口失败  */
        public static final int lt_10012=0x7f060015;
        /**  失败  */
        public static final int lt_10016=0x7f060016;
        /**  调用填充密码框架获得验证码失败  */
        public static final int lt_30001=0x7f060017;
        /**  调用QuickBind获得body平台标识失败  */
        public static final int lt_30002=0x7f060018;
        /**  QuickBind服务端发送出错  */
        public static final int lt_30003=0x7f060019;
        /**  调用提交订单服务body为空  */
        public static final int lt_30004=0x7f06001a;
        /**  调用提交订单服务body 平台标识失败  */
        public static final int lt_30005=0x7f06001b;
        /**  调用提交订单服务失败  */
        public static final int lt_30006=0x7f06001c;
        /**  commit服务端发送出错  */
        public static final int lt_30007=0x7f06001d;
        /**  手机已注册  */
        public static final int lt_30008=0x7f06001e;
        /**  数据异常  */
        public static final int lt_50001=0x7f06001f;
        /**  请求接口失败  */
        public static final int lt_50002=0x7f060020;
        /**  服务器发现错误  */
        public static final int lt_50003=0x7f060021;
        /**  调用登陆接口body为空  */
        public static final int lt_70001=0x7f060022;
        /**  调用登陆接口body 平台标识失败  */
        public static final int lt_70002=0x7f060023;
        /**  调用登陆接口body 失败  */
        public static final int lt_70003=0x7f060024;
        /**  QuickBind服务端发送出错 调用登陆接口error  */
        public static final int lt_70004=0x7f060025;
        /**  调用切换账号接口error  */
        public static final int lt_70005=0x7f060026;
        /**  切换账号服务端发送出错  */
        public static final int lt_70006=0x7f060027;
        /**  激活服务端发送出错  */
        public static final int lt_70007=0x7f060028;
        /**  切换账号  */
        public static final int lt_account_switch_msg=0x7f060029;
        /**  加载页面，无法获取网页分析结果，请尝试点击重试，或者稍候再试  */
        public static final int lt_analyze_page_fail_msg=0x7f06002b;
        /**  求助信息发送失败  */
        public static final int lt_ask_help_fail_msg=0x7f06002c;
        /**  非常抱歉，您的支付请求未成功，请尝试重新发起支付请求  */
        public static final int lt_ask_pay_try_again_msg=0x7f06002d;
        /**  返回  */
        public static final int lt_back_text=0x7f06002e;
        /**  绑定提示  */
        public static final int lt_bind_remind_msg=0x7f06002f;
        /**  绑定成功  */
        public static final int lt_bind_success_msg=0x7f060030;
        /**  绑定  */
        public static final int lt_bind_text=0x7f060031;
        /**  取消  */
        public static final int lt_cancel_text=0x7f060034;
        /**  关闭  */
        public static final int lt_close_text=0x7f060035;
        /**  确认支付  */
        public static final int lt_confirm_pay_text=0x7f060036;
        /**  确定  */
        public static final int lt_confirm_text=0x7f060037;
        /**  继续切换  */
        public static final int lt_continue_switch_text=0x7f060038;
        /**  继续  */
        public static final int lt_continue_text=0x7f060039;
        /**  获取数据格式有误  */
        public static final int lt_data_format_msg=0x7f06003a;
        /**  解密失败  */
        public static final int lt_decrypt_fail_msg=0x7f06003b;
        /**  确定要删除吗？  */
        public static final int lt_delete_msg=0x7f06003c;
        /**  删除  */
        public static final int lt_delete_text=0x7f06003d;
        /**  加密失败  */
        public static final int lt_encrypt_fail_msg=0x7f06003e;
        /**  失败  */
        public static final int lt_fail_text=0x7f06003f;
        /**  提示  */
        public static final int lt_hint_text=0x7f060049;
        /**  请输入激活码  */
        public static final int lt_input_activate_msg=0x7f06004f;
        /**  输入激活码  */
        public static final int lt_input_activate_title=0x7f060050;
        /**  加载网页失败  */
        public static final int lt_load_page_fail_msg=0x7f060053;
        /**  我已激活，直接登录  */
        public static final int lt_login_activate_text=0x7f060054;
        /**  认证失败  */
        public static final int lt_login_auth_fail_msg=0x7f060055;
        /**  登录错误  */
        public static final int lt_login_error_msg=0x7f060056;
        /**  登录失败  */
        public static final int lt_login_fail_msg=0x7f060057;
        /**  登录成功  */
        public static final int lt_login_success_msg=0x7f06005e;
        /**  登录  */
        public static final int lt_login_text=0x7f06005f;
        /**  认证登录  */
        public static final int lt_login_verify_text=0x7f060060;
        /**  退出  */
        public static final int lt_logout_msg=0x7f060061;
        /**  登出成功  */
        public static final int lt_logout_success_msg=0x7f060062;
        /**  注销  */
        public static final int lt_logout_text=0x7f060063;
        /**  未激活  */
        public static final int lt_need_activate_msg=0x7f060064;
        /**  网络连接异常，请检查网络正常后再试  */
        public static final int lt_network_abnormal_msg=0x7f060065;
        /**  不再提示  */
        public static final int lt_never_remind_text=0x7f060066;
        /**  下次再说  */
        public static final int lt_next_time_text=0x7f060067;
        /**  未安装Facebook应用程序，请安装Facebook应用程序后再重新尝试  */
        public static final int lt_no_facebook_app_msg=0x7f060068;
        /**  未登录  */
        public static final int lt_no_login_msg=0x7f060069;
        /**  存储空间不足  */
        public static final int lt_no_space_msg=0x7f06006a;
        /**  下单失败  */
        public static final int lt_order_fail_msg=0x7f06006b;
        /**  渠道返回是空  */
        public static final int lt_order_info_null_msg=0x7f06006c;
        /**  请检查当前安装包是否被篡改?  */
        public static final int lt_package_abnormal_msg=0x7f06006d;
        /**  可能被篡改!  */
        public static final int lt_package_abnormal_text=0x7f06006e;
        /**  param 参数不能为空  */
        public static final int lt_param_is_empty=0x7f06006f;
        /**  支付账号:  */
        public static final int lt_pay_account_text=0x7f060071;
        /**  支付金额:  */
        public static final int lt_pay_amount_text=0x7f060072;
        /**  您已取消此次支付  */
        public static final int lt_pay_cancel_msg=0x7f060073;
        /**  支付中心  */
        public static final int lt_pay_center_text=0x7f060074;
        /**  支付  */
        public static final int lt_pay_check_msg=0x7f060075;
        /**  支付错误  */
        public static final int lt_pay_error_msg=0x7f060076;
        /**  支付失败  */
        public static final int lt_pay_fail_msg=0x7f060077;
        /**  游戏角色:  */
        public static final int lt_pay_game_text=0x7f060078;
        /**  区服:  */
        public static final int lt_pay_gamezone_text=0x7f060079;
        /**  支付体系异常，请稍后再试  */
        public static final int lt_pay_inavailable_msg=0x7f06007a;
        /**  支付订单:  */
        public static final int lt_pay_order_text=0x7f06007e;
        /**  查询支付结果失败，请稍后重试  */
        public static final int lt_pay_query_fail_msg=0x7f06007f;
        /**  支付结果  */
        public static final int lt_pay_result_text=0x7f060080;
        /**  支付体系异常，只能退出游戏  */
        public static final int lt_pay_service_abnormal_msg=0x7f060081;
        /**  支付成功，正在加载游戏内相关物品  */
        public static final int lt_pay_success_msg=0x7f060082;
        /**  支付  */
        public static final int lt_pay_text=0x7f060083;
        /**  支付宝  */
        public static final int lt_payway_alipay=0x7f060084;
        /**  没有支付方式  */
        public static final int lt_payway_error_msg=0x7f060085;
        /**  选择支付方式  */
        public static final int lt_payway_select_text=0x7f060086;
        /**  银联  */
        public static final int lt_payway_unionpay=0x7f060087;
        /**  微信  */
        public static final int lt_payway_wechatpay=0x7f060088;
        /**  退出的新消息  */
        public static final int lt_quit_msg=0x7f06008a;
        /**  退出成功  */
        public static final int lt_quit_success_msg=0x7f06008b;
        /**  退出  */
        public static final int lt_quit_text=0x7f06008c;
        /**  存在已注册的账号，直接进入绑定界面  */
        public static final int lt_register_bind_msg=0x7f060090;
        /**  提示：  */
        public static final int lt_remind_text=0x7f060091;
        /**  某些功能使用需要开启部分权限或启动相应服务，请选择开启  */
        public static final int lt_request_permission_msg=0x7f060092;
        /**  某些功能使用需要开启手机存储权限，请选择开启  */
        public static final int lt_request_permission_msg1=0x7f060093;
        /**  本次激活可能需要手机存储权限，请选择开启该权限，以免激活失败  */
        public static final int lt_request_permission_msg2=0x7f060094;
        /**  书房币功能需要检测网络状态权限，请选择开启。  */
        public static final int lt_request_permission_remind_msg=0x7f060095;
        /**  您尚未开启相应权限，请前往系统设置开启权限。  */
        public static final int lt_set_permission_msg=0x7f060096;
        /**  设置  */
        public static final int lt_setting_text=0x7f060097;
        /**  无效的分享方式  */
        public static final int lt_share_way_invalid_msg=0x7f060098;
        /**  跳过  */
        public static final int lt_skip_text=0x7f060099;
        /**  手机状态  */
        public static final int lt_state_permission_name=0x7f06009a;
        /**  手机存储  */
        public static final int lt_storage_permission_name=0x7f06009b;
        /**  成功  */
        public static final int lt_success_text=0x7f06009c;
        /**  切换账号  */
        public static final int lt_switch_account_text=0x7f06009d;
        /**  切换账号提示  */
        public static final int lt_switch_remind_msg=0x7f06009e;
        /**  取消登录  */
        public static final int lt_user_cancel_login_msg=0x7f0600a0;
        /**  正在将游戏内的虚拟货币发放到您账户，请不要关闭游戏  */
        public static final int lt_wait_consume_product_msg=0x7f0600a1;
        /**  正在加载数据，请耐心等待  */
        public static final int lt_wait_data_load_msg=0x7f0600a2;
        /**  登录中，请耐心等待  */
        public static final int lt_wait_login_msg=0x7f0600a3;
        /**  检测到您还有订单未完成，正在处理，请耐心等待  */
        public static final int lt_wait_no_finish_order_msg=0x7f0600a4;
        /**  正在生成订单，请耐心等待  */
        public static final int lt_wait_order_msg=0x7f0600a5;
        /**  打开网页，请稍等  */
        public static final int lt_wait_page_load_msg=0x7f0600a6;
        /**  支付结果获取中，请稍等  */
        public static final int lt_wait_pay_result_msg=0x7f0600a7;
        /**  正在查询余额，稍后打开支付窗口  */
        public static final int lt_wait_query_balance_msg=0x7f0600a8;
        /**  支付服务启动中，请耐心等待  */
        public static final int lt_wait_start_pay_service_msg=0x7f0600a9;
        /**  正在验证您的登录状态，请耐心等待  */
        public static final int lt_wait_verify_msg=0x7f0600aa;
        /**  警告  */
        public static final int lt_warn_text=0x7f0600ab;

        public string(){}
    }

    public static final class layout {
        /**  横屏的输入激活码界面  */
        public static final int activate_landscape=0x7f050000;
        /**  激活码输入界面  */
        public static final int activate_portrait=0x7f050001;
        /**  WebView自定义顶部栏  */
        public static final int custom_webview=0x7f050004;
        /**  图文混排界面  */
        public static final int image_text=0x7f05000b;
        /**  支付展示界面  */
        public static final int pay_dialog=0x7f05000e;
        /**  支付结果界面  */
        public static final int pay_result=0x7f05000f;
        /**  竖屏方式 支付方式选择列表中item  */
        public static final int pay_way=0x7f050010;
        /**  横屏方式 支付方式选择列表中item  */
        public static final int pay_way_landscape=0x7f050011;
        /**  微信H5支付的WebView界面  */
        public static final int pay_web=0x7f050012;
        /**  权限提示界面  */
        public static final int permission_remind_dialog=0x7f050013;

        public layout(){}
    }

    public static final class id {
        /**  账号文本  */
        public static final int account_text=0x7f040000;
        /**  激活码输入框  */
        public static final int activate_edt=0x7f040001;
        /**  输入激活码  */
        public static final int activate_submit_text=0x7f040002;
        /**  金额显示文本  */
        public static final int amount_text=0x7f040007;
        /**  关闭页面  */
        public static final int back_btn=0x7f040008;
        /**  确认下一步  */
        public static final int btn_next=0x7f040012;
        /**  确认支付  */
        public static final int confirm_pay=0x7f04001d;
        /**  支付成功，点击完成关闭页面继续您的游戏  */
        public static final int confirm_result=0x7f04001e;
        /**  WebView自定义栏:返回  */
        public static final int custom_web_back_img=0x7f04001f;
        /**  WebView自定义栏:底部栏  */
        public static final int custom_web_bottom_bar=0x7f040020;
        /**  WebView自定义栏:关闭  */
        public static final int custom_web_close_img=0x7f040021;
        /**  WebView自定义栏:前进  */
        public static final int custom_web_go_img=0x7f040022;
        /**  WebView自定义栏:刷新  */
        public static final int custom_web_refresh_img=0x7f040023;
        /**  WebView自定义栏:标题栏  */
        public static final int custom_web_title_bar=0x7f040024;
        /**  WebView自定义栏:标题文本  */
        public static final int custom_web_title_text=0x7f040025;
        /**  自定义WebView布局  */
        public static final int custom_webview_rl=0x7f040026;
        /**  区服  */
        public static final int game_area=0x7f04002c;
        /**  区服名称  */
        public static final int game_area_text=0x7f04002d;
        /**  游戏标题  */
        public static final int game_text=0x7f04002e;
        /**  表格布局  */
        public static final int grid_view=0x7f04002f;
        /**  按钮图标  */
        public static final int item_icon=0x7f040031;
        /**  按钮  */
        public static final int item_name=0x7f040032;
        /**  应用logo:图标  */
        public static final int pritatix_logo=0x7f040038;
        /**  加载中  */
        public static final int loading_tip=0x7f04003b;
        /**  应用logo:logo  */
        public static final int logo=0x7f04003d;
        /**  退出按钮  */
        public static final int ltclose=0x7f04003e;
        /**  支付内容  */
        public static final int pay_content=0x7f040040;
        /**  支付方式列表  */
        public static final int pay_ways=0x7f040041;
        /**  互斥选择器  */
        public static final int radio_btn=0x7f040043;
        /**  推荐标识  */
        public static final int recommend_img=0x7f040044;
        /**  提示信息  */
        public static final int remind_msg=0x7f040048;
        /**  支付结果图标  */
        public static final int result_icon=0x7f040049;
        /**  支付结果文本  */
        public static final int result_text=0x7f04004a;
        /**  微信全局设置中支付时的webview的id  */
        public static final int webview=0x7f040056;

        public id(){}
    }

    public static final class drawable {
        /**  按钮背景  */
        public static final int bg_btn=0x7f030000;
        /**  无焦点编辑框  */
        public static final int bg_edit=0x7f030003;
        /**  关闭按钮  */
        public static final int close=0x7f030007;
        /**  支付失败图标  */
        public static final int fail_icon=0x7f03000a;
        /**  支付宝图标  */
        public static final int icon_alipay=0x7f030012;
        /**  支持和权限名称关联的图标  */
        public static final int icon_equipment=0x7f030013;
        /**  手机存储图标  */
        public static final int icon_storage=0x7f030014;
        /**  银联图标  */
        public static final int icon_unionpay=0x7f030015;
        /**  微信图标  */
        public static final int icon_wechatpay=0x7f030016;
        /**  返回按钮  */
        public static final int left_back=0x7f030018;
        /**  应用logo:小图标  */
        public static final int logo_mini=0x7f030022;
        /**  支付加载图标  */
        public static final int pay_loading=0x7f030024;
        /**  支付方式背景  */
        public static final int pay_selector=0x7f030025;
        /**  推荐图标  */
        public static final int recommend=0x7f03002b;
        /**  支付成功图标  */
        public static final int success_icon=0x7f030033;
        /**  WebView自定义托盘返回  */
        public static final int web_back=0x7f030036;
        /**  WebView自定义托盘关闭  */
        public static final int web_close=0x7f030037;
        /**  WebView自定义托盘前进  */
        public static final int web_go=0x7f030038;
        /**  WebView自定义托盘刷新  */
        public static final int web_refresh=0x7f030039;

        public drawable(){}
    }

    public static final class dimen {
        /**  icon的大小  */
        public static final int icon_size=0x7f020001;
        /**  自定义view中的小标题字  */
        public static final int lt_button_size=0x7f02000e;
        /**  自定义view中的正文字  */
        public static final int lt_content_size=0x7f02000f;
        /**  自定义view中的标题字  */
        public static final int lt_title_size=0x7f020010;

        public dimen(){}
    }

    public static final class color {
        /**  白色  */
        public static final int white=0x7f010006;

        public color(){}
    }

}

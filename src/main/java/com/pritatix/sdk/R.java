package com.pritatix.sdk;

public final class R {
	public static final class attr {
	}

	public static final class color {
		/**
		 * 透明
		 */
		public static final int transparent_background = 0x7f040005;

		/**
		 * 白色
		 */
		public static final int white = 0x7f040006;

		/**
		 * 红色
		 */
		public static final int red = 0x7f040002;

		/**
		 * 黑色
		 */
		public static final int black = 0x7f040000;

		/**
		 * 客服页文字颜色
		 */
		public static final int login_link_text_color = 0x7f040001;

		/**
		 * 文字颜色
		 */
		public static final int text_color = 0x7f040003;

		/**
		 * 提示信息背景色
		 */
		public static final int tip_info_bg = 0x7f040004;
	}

	public static final class dimen {

		/**
		 * 标题字体大小
		 */
		public static final int gm_title_size = 0x7f050000;

		public static final int icon_size = 0x7f050001;

		public static final int icon_size_login = 0x7f050002;

		public static final int icon_size_login_bg = 0x7f050003;

		public static final int icon_size_login_bg_portrait = 0x7f050004;

		public static final int icon_size_login_portrait = 0x7f050005;

		public static final int icon_size_login_press = 0x7f050006;

		public static final int icon_size_login_small = 0x7f050007;

		public static final int icon_size_login_small_portrait = 0x7f050008;

		public static final int login_link_icon_size = 0x7f050009;

		public static final int login_link_text_size = 0x7f05000a;

		public static final int login_link_text_size_portrait = 0x7f05000b;

		/**
		 * Logo的高度
		 */
		public static final int logo_height = 0x7f05000c;

		/**
		 * Logo的宽度
		 */
		public static final int logo_width = 0x7f05000d;

		/**
		 * 按钮字体大小
		 */
		public static final int lt_button_size = 0x7f05000e;

		public static final int lt_content_size = 0x7f05000f;

		public static final int lt_title_size = 0x7f050010;

		/**
		 * 文本左侧边距
		 */
		public static final int margin_left_text = 0x7f050011;

		/**
		 * 边线左右边距
		 */
		public static final int margin_line = 0x7f050012;

		/**
		 * 用户名与输入框上边距
		 */
		public static final int margin_top_text_login = 0x7f050013;

		public static final int text_size_login = 0x7f050014;
	}

	public static final class drawable {
		public static final int app_banner = 0x7f020000;

		public static final int app_icon = 0x7f020001;

		public static final int bg_btn = 0x7f020002;

		public static final int bg_btn_gray = 0x7f020003;

		public static final int bg_btn_stoken = 0x7f020004;

		public static final int bg_edit = 0x7f020005;

		public static final int bg_loading = 0x7f020006;

		public static final int bg_pop = 0x7f020007;

		/**
		 * 按钮默认背景
		 */
		public static final int button_04_23 = 0x7f020008;

		public static final int close = 0x7f020009;

		/**
		 * 叉号图标
		 */
		public static final int close_22_52 = 0x7f02000a;

		public static final int exclamatory_19_47 = 0x7f02000b;

		public static final int fail_icon = 0x7f02000c;

		public static final int forget_pwd_bg = 0x7f02000d;

		/**
		 * 输入框选项图标
		 */
		public static final int hook_03_10 = 0x7f02000e;

		/**
		 * 输入框选中图标
		 */
		public static final int hook_06_25 = 0x7f02000f;

		public static final int icon = 0x7f020010;

		public static final int icon_35 = 0x7f020011;

		public static final int icon_38 = 0x7f020012;

		public static final int icon_alipay = 0x7f020013;

		public static final int icon_equipment = 0x7f020014;

		public static final int icon_storage = 0x7f020015;

		public static final int icon_unionpay = 0x7f020016;

		public static final int icon_wechatpay = 0x7f020017;

		public static final int left = 0x7f020018;

		public static final int left_back = 0x7f020019;

		public static final int lightning14_58 = 0x7f02001a;

		public static final int list_20_50 = 0x7f02001b;

		public static final int lock = 0x7f02001c;

		public static final int lock15_15 = 0x7f02001d;

		public static final int lock_13 = 0x7f02001e;

		public static final int lock_open = 0x7f02001f;

		public static final int logo = 0x7f020020;

		public static final int logo3 = 0x7f020021;

		public static final int logo4 = 0x7f020022;

		public static final int logo_mini = 0x7f020023;

		public static final int oneside_round_rectangle = 0x7f020024;

		public static final int pay_loading = 0x7f020025;

		public static final int pay_selector = 0x7f020026;

		public static final int person_05 = 0x7f020027;

		public static final int person_15 = 0x7f020028;

		public static final int person_15_59 = 0x7f020029;

		public static final int phone_16_60 = 0x7f02002a;

		public static final int phone_18 = 0x7f02002b;

		/**
		 * 推荐用小提示图片
		 */
		public static final int recommend = 0x7f02002c;

		public static final int register_bg = 0x7f02002d;

		public static final int register_ed_bg = 0x7f02002e;

		/**
		 * ＞返回图标
		 */
		public static final int right_black = 0x7f02002f;

		public static final int right_blue = 0x7f020030;

		public static final int right_white = 0x7f020031;

		public static final int round_rectangle = 0x7f020032;

		public static final int service_06 = 0x7f020033;

		public static final int success_icon = 0x7f020034;

		/**
		 * 电话客服图标
		 */
		public static final int tel = 0x7f020035;

		public static final int visitor_bg = 0x7f020036;

		public static final int web_back = 0x7f020037;

		public static final int web_close = 0x7f020038;

		public static final int web_go = 0x7f020039;

		public static final int web_refresh = 0x7f02003a;
	}

	public static final class id {
		/**
		 * 用户账号
		 */
		public static final int account_text = 0x7f08002d;

		/**
		 * 激活输入框
		 */
		public static final int activate_edt = 0x7f080003;

		/**
		 * 激活提交按钮
		 */
		public static final int activate_submit_text = 0x7f080004;

		/**
		 * 提示框－标题
		 */
		public static final int alertdialog_title = 0x7f080005;

		/**
		 * 提示框－标题
		 */
		public static final int alertdialog_title_text = 0x7f080006;

		public static final int alertdialog_divide = 0x7f080007;

		public static final int alertdialog_message = 0x7f080008;

		/**
		 * 支付总额
		 */
		public static final int amount_text = 0x7f080031;

		public static final int back_btn = 0x7f08002b;

		public static final int back_image = 0x7f080040;

		public static final int btn_negative = 0x7f08000a;

		/**
		 * 支付结果－下一步
		 */
		public static final int btn_next = 0x7f08003d;

		public static final int btn_positive = 0x7f08000b;

		/**
		 * 按钮
		 */
		public static final int btn_single = 0x7f08000c;

		public static final int btn_two = 0x7f080009;

		/**
		 * 游戏充值按钮面板
		 */
		public static final int button_panel = 0x7f080043;

		/**
		 * 选择好支付类型后的确定支付
		 */
		public static final int confirm_pay = 0x7f080033;

		/**
		 * 支付结果文字
		 */
		public static final int confirm_result = 0x7f080036;

		/**
		 * 自定义网页-返回
		 */
		public static final int custom_web_back_img = 0x7f080011;

		public static final int custom_web_bottom_bar = 0x7f080010;

		/**
		 * 自定义网页-关闭
		 */
		public static final int custom_web_close_img = 0x7f080014;

		/**
		 * 自定义网页-前进
		 */
		public static final int custom_web_go_img = 0x7f080012;

		/**
		 * 自定义网页-刷新
		 */
		public static final int custom_web_refresh_img = 0x7f080013;

		/**
		 * 自定义网页-标题栏
		 */
		public static final int custom_web_title_bar = 0x7f08000d;

		/**
		 * 自定义网页-标题
		 */
		public static final int custom_web_title_text = 0x7f08000e;

		public static final int webview = 0x7f08000f;

		/**
		 * 支付结果－商品图标
		 */
		public static final int equipment_icon = 0x7f08003b;

		/**
		 * 客服容器－直接切换页面
		 */
		public static final int findGM = 0x7f08002a;

		public static final int findGm_line = 0x7f080028;

		/**
		 * 客服容器－包裹
		 */
		public static final int findGm_ly = 0x7f080029;

		/**
		 * 登录－找回密码
		 */
		public static final int find_pwd = 0x7f080025;

		public static final int forget_pwd = 0x7f08001b;

		/**
		 * 游戏充值区服
		 */
		public static final int game_area = 0x7f08002f;

		/**
		 * 游戏充值区服
		 */
		public static final int game_area_text = 0x7f080030;

		public static final int game_text = 0x7f08002e;

		public static final int image_person = 0x7f080026;

		/**
		 * 图标
		 */
		public static final int item_icon = 0x7f08001f;

		/**
		 * 名称
		 */
		public static final int item_name = 0x7f080020;

		public static final int left = 0x7f08001a;

		public static final int left_gm = 0x7f080015;

		/**
		 * 客服信息描述
		 */
		public static final int pritatix_gm_text = 0x7f080017;

		/**
		 * 客服logo
		 */
		public static final int pritatix_logo_gm = 0x7f080016;

		/**
		 * 激活logo
		 */
		public static final int pritatix_logo = 0x7f080001;

		/**
		 * 客服－电话图标
		 */
		public static final int telView = 0x7f080018;

		/**
		 * 客服－电话号码
		 */
		public static final int telNum = 0x7f080019;

		public static final int listView1 = 0x7f08003e;

		public static final int loading_tip = 0x7f080039;

		/**
		 * 登入
		 */
		public static final int login_submit_text = 0x7f080024;

		/**
		 * logo图标
		 */
		public static final int logo = 0x7f080000;

		/**
		 * 激活叉号
		 */
		public static final int ltclose = 0x7f080002;

		/**
		 * 登录－密码
		 */
		public static final int password = 0x7f080023;

		public static final int pay_content = 0x7f08002c;

		public static final int pay_ways = 0x7f080032;

		public static final int push = 0x7f080022;

		public static final int radio_btn = 0x7f080038;

		public static final int recommend_img = 0x7f080037;

		public static final int regiser = 0x7f08001c;

		public static final int registered_login = 0x7f08001d;

		public static final int registers = 0x7f080027;

		/**
		 * 支付结果－商品说明
		 */
		public static final int remind_msg = 0x7f08003a;

		public static final int result_icon = 0x7f080034;

		public static final int result_text = 0x7f080035;

		/**
		 * 支付结果－存储图标
		 */
		public static final int storage_icon = 0x7f08003c;

		/**
		 * 登录主界面－用户名
		 */
		public static final int username = 0x7f080021;

		/**
		 * 表头分割线
		 */
		public static final int title_divide = 0x7f080042;

		/**
		 * 表头
		 */
		public static final int title_panel = 0x7f08003f;

		/**
		 * 表头文字
		 */
		public static final int title_text = 0x7f080041;

		public static final int user_del = 0x7f080046;

		public static final int user_name = 0x7f080047;

		public static final int btn_padding = 0x7f080044;

		public static final int showmsg = 0x7f080045;

		public static final int welcome_logo = 0x7f080048;

		public static final int welcome_text = 0x7f080049;

		public static final int visitor = 0x7f08001e;
	}

	public static final class layout {

		/**
		 * 激活页横屏
		 */
		public static final int activate_landscape = 0x7f030000;

		/**
		 * 激活页竖屏
		 */
		public static final int activate_portrait = 0x7f030001;

		public static final int custom_alert_dialog = 0x7f030002;

		public static final int custom_webview = 0x7f030003;

		/**
		 * 客服横屏
		 */
		public static final int gm_contact_landscape = 0x7f030004;

		/**
		 * 客服竖屏
		 */
		public static final int gm_contact_portrait = 0x7f030005;

		/**
		 * 桌面横屏
		 */
		public static final int home_landscape = 0x7f030006;

		public static final int home_landscape_v2 = 0x7f030007;

		/**
		 * 桌面竖屏
		 */
		public static final int home_portrait = 0x7f030008;

		public static final int home_portrait_v2 = 0x7f030009;

		public static final int image_text = 0x7f03000a;

		/**
		 * 登录横屏
		 */
		public static final int login_landscape = 0x7f03000b;

		/**
		 * 登录竖屏
		 */
		public static final int login_portrait = 0x7f03000c;

		public static final int pay_dialog = 0x7f03000d;

		/**
		 * 支付结果
		 */
		public static final int pay_result = 0x7f03000e;

		/**
		 * 支付方式选择页
		 */
		public static final int pay_way = 0x7f03000f;

		public static final int pay_way_landscape = 0x7f030010;

		public static final int pay_web = 0x7f030011;

		/**
		 * 权限申请提醒对话框
		 */
		public static final int permission_remind_dialog = 0x7f030012;

		public static final int popupwindow = 0x7f030013;

		/**
		 * 隐私政策提醒对话框
		 */
		public static final int privacy_policy_dialog = 0x7f030014;

		public static final int showmsg = 0x7f030015;
		
		public static final int user_list = 0x7f030016;

		public static final int welcomebar = 0x7f030017;
	}

	public static final class string {

		/**
		 * 应用程序名称
		 */
		public static final int app_name = 0x7f06009e;

		public static final int lt_10001 = 0x7f060000;

		public static final int lt_10002 = 0x7f060001;

		public static final int lt_10003 = 0x7f060002;

		public static final int lt_10004 = 0x7f060003;

		public static final int lt_10005 = 0x7f060004;

		public static final int lt_10006 = 0x7f060005;

		public static final int lt_10009 = 0x7f060006;

		public static final int lt_10010 = 0x7f060007;

		public static final int lt_10011 = 0x7f060008;

		public static final int lt_10012 = 0x7f060009;

		public static final int lt_10016 = 0x7f06000a;

		public static final int lt_30001 = 0x7f06000b;

		public static final int lt_30002 = 0x7f06000c;

		public static final int lt_30003 = 0x7f06000d;

		public static final int lt_30004 = 0x7f06000e;

		public static final int lt_30005 = 0x7f06000f;

		public static final int lt_30006 = 0x7f060010;

		public static final int lt_30007 = 0x7f060011;

		public static final int lt_30008 = 0x7f060012;

		public static final int lt_50001 = 0x7f060013;

		public static final int lt_50002 = 0x7f060014;

		public static final int lt_50003 = 0x7f060015;

		public static final int lt_70001 = 0x7f060016;

		public static final int lt_70002 = 0x7f060017;

		public static final int lt_70003 = 0x7f060018;

		public static final int lt_70004 = 0x7f060019;

		public static final int lt_70005 = 0x7f06001a;

		public static final int lt_70006 = 0x7f06001b;

		public static final int lt_70007 = 0x7f06001c;

		public static final int lt_account_switch_msg = 0x7f06001d;

		public static final int lt_agree_privacy_policy_text = 0x7f06001e;

		public static final int lt_analyze_page_fail_msg = 0x7f06001f;

		public static final int lt_ask_help_fail_msg = 0x7f060020;

		public static final int lt_ask_pay_try_again_msg = 0x7f060021;

		public static final int lt_back_text = 0x7f060022;

		public static final int lt_bind_remind_msg = 0x7f060023;

		public static final int lt_bind_success_msg = 0x7f060024;

		public static final int lt_bind_text = 0x7f060025;

		public static final int lt_cancel_privacy_policy_msg = 0x7f060026;

		public static final int lt_cancel_privacy_policy_text = 0x7f060027;

		public static final int lt_cancel_text = 0x7f060028;

		public static final int lt_close_text = 0x7f060029;

		public static final int lt_confirm_pay_text = 0x7f06002a;

		public static final int lt_confirm_text = 0x7f06002b;

		public static final int lt_continue_switch_text = 0x7f06002c;

		public static final int lt_continue_text = 0x7f06002d;

		public static final int lt_data_format_msg = 0x7f06002e;

		public static final int lt_decrypt_fail_msg = 0x7f06002f;

		public static final int lt_delete_msg = 0x7f060030;

		public static final int lt_delete_text = 0x7f060031;

		public static final int lt_encrypt_fail_msg = 0x7f060032;

		public static final int lt_fail_text = 0x7f060033;

		public static final int lt_fast_login_button1_text = 0x7f060034;

		public static final int lt_fast_login_button2_text = 0x7f060035;

		public static final int lt_fast_login_pay_toast_msg = 0x7f060036;

		public static final int lt_fast_login_title = 0x7f060037;

		public static final int lt_fast_login_toast_msg1 = 0x7f060038;

		public static final int lt_fast_login_toast_msg2 = 0x7f060039;

		public static final int lt_go_realname_auth_text = 0x7f06003a;

		public static final int lt_guest_pay_login = 0x7f06003b;

		public static final int lt_guest_pay_login_tip = 0x7f06003c;

		public static final int lt_hint_text = 0x7f06003d;

		public static final int lt_home_choice_text = 0x7f06003e;

		public static final int lt_home_forget_password_text = 0x7f06003f;

		public static final int lt_home_guest_login_text = 0x7f060040;

		public static final int lt_home_login_text = 0x7f060041;

		public static final int lt_home_register_text = 0x7f060042;

		public static final int lt_input_activate_msg = 0x7f060043;

		public static final int lt_input_activate_title = 0x7f060044;

		public static final int lt_input_password_msg = 0x7f060045;

		public static final int lt_input_username_msg = 0x7f060046;

		public static final int lt_load_page_fail_msg = 0x7f060047;

		public static final int lt_login_activate_text = 0x7f060048;

		public static final int lt_login_auth_fail_msg = 0x7f060049;

		public static final int lt_login_error_msg = 0x7f06004a;

		public static final int lt_login_fail_msg = 0x7f06004b;

		public static final int lt_login_forget_password_text = 0x7f06004c;

		public static final int lt_login_help_text = 0x7f06004d;

		public static final int lt_login_hidden_text = 0x7f06004e;

		public static final int lt_login_login_text = 0x7f06004f;

		public static final int lt_login_register_text = 0x7f060050;

		public static final int lt_login_show_text = 0x7f060051;

		public static final int lt_login_success_msg = 0x7f060052;

		public static final int lt_login_text = 0x7f060053;

		public static final int lt_login_verify_text = 0x7f060054;

		public static final int lt_logout_msg = 0x7f060055;

		public static final int lt_logout_success_msg = 0x7f060056;

		public static final int lt_logout_text = 0x7f060057;

		public static final int lt_need_activate_msg = 0x7f060058;

		public static final int lt_network_abnormal_msg = 0x7f060059;

		public static final int lt_never_remind_text = 0x7f06005a;

		public static final int lt_next_time_text = 0x7f06005b;

		public static final int lt_no_facebook_app_msg = 0x7f06005c;

		public static final int lt_no_login_msg = 0x7f06005d;

		public static final int lt_no_space_msg = 0x7f06005e;

		public static final int lt_order_fail_msg = 0x7f06005f;

		public static final int lt_order_info_null_msg = 0x7f060060;

		public static final int lt_package_abnormal_msg = 0x7f060061;

		public static final int lt_package_abnormal_text = 0x7f060062;

		public static final int lt_password_leak_toast_msg = 0x7f060063;

		public static final int lt_pay_account_text = 0x7f060064;

		public static final int lt_pay_amount_text = 0x7f060065;

		public static final int lt_pay_cancel_msg = 0x7f060066;

		public static final int lt_pay_center_text = 0x7f060067;

		public static final int lt_pay_check_msg = 0x7f060068;

		public static final int lt_pay_error_msg = 0x7f060069;

		public static final int lt_pay_fail_msg = 0x7f06006a;

		public static final int lt_pay_game_text = 0x7f06006b;

		public static final int lt_pay_gamezone_text = 0x7f06006c;

		public static final int lt_pay_inavailable_msg = 0x7f06006d;

		public static final int lt_pay_login = 0x7f06006e;

		public static final int lt_pay_login_fail = 0x7f06006f;

		public static final int lt_pay_login_tip = 0x7f060070;

		public static final int lt_pay_order_text = 0x7f060071;

		public static final int lt_pay_query_fail_msg = 0x7f060072;

		public static final int lt_pay_result_text = 0x7f060073;

		public static final int lt_pay_service_abnormal_msg = 0x7f060074;

		public static final int lt_pay_success_msg = 0x7f060075;

		public static final int lt_pay_text = 0x7f060076;

		public static final int lt_payway_alipay = 0x7f060077;

		public static final int lt_payway_error_msg = 0x7f060078;

		public static final int lt_payway_select_text = 0x7f060079;

		public static final int lt_payway_unionpay = 0x7f06007a;

		public static final int lt_payway_wechatpay = 0x7f06007b;

		public static final int lt_privacy_policy_text = 0x7f06007c;

		public static final int lt_quit_msg = 0x7f06007d;

		public static final int lt_quit_success_msg = 0x7f06007e;

		public static final int lt_quit_text = 0x7f06007f;

		public static final int lt_realname_auth_toast_msg1 = 0x7f060080;

		public static final int lt_realname_auth_toast_msg2 = 0x7f060081;

		public static final int lt_refuse_privacy_policy_text = 0x7f060082;

		public static final int lt_register_bind_msg = 0x7f060083;

		public static final int lt_remind_text = 0x7f060084;

		public static final int lt_request_permission_msg = 0x7f060085;

		public static final int lt_request_permission_msg1 = 0x7f060086;

		public static final int lt_request_permission_msg2 = 0x7f060087;

		public static final int lt_request_permission_remind_msg = 0x7f060088;

		public static final int lt_set_permission_msg = 0x7f060089;

		public static final int lt_setting_text = 0x7f06008a;

		public static final int lt_share_way_invalid_msg = 0x7f06008b;

		public static final int lt_skip_text = 0x7f06008c;

		public static final int lt_success_text = 0x7f06008d;

		public static final int lt_switch_account_text = 0x7f06008e;

		public static final int lt_switch_remind_msg = 0x7f06008f;

		public static final int lt_upgrade_account_text = 0x7f060090;

		public static final int lt_user_cancel_login_msg = 0x7f060091;

		public static final int lt_wait_consume_product_msg = 0x7f060092;

		public static final int lt_wait_data_load_msg = 0x7f060093;

		public static final int lt_wait_login_msg = 0x7f060094;

		public static final int lt_wait_no_finish_order_msg = 0x7f060095;

		public static final int lt_wait_order_msg = 0x7f060096;

		public static final int lt_wait_page_load_msg = 0x7f060097;

		public static final int lt_wait_pay_result_msg = 0x7f060098;

		public static final int lt_wait_query_balance_msg = 0x7f060099;

		public static final int lt_wait_start_pay_service_msg = 0x7f06009a;

		public static final int lt_wait_verify_msg = 0x7f06009b;

		public static final int lt_warn_text = 0x7f06009c;

		public static final int lt_welcome_msg = 0x7f06009d;
		
	}

	public static final class style {
		public static final int AlertDialog = 0x7f070000;

		public static final int AppBaseThemePritatix = 0x7f070001;

		public static final int AppThemePritatix = 0x7f070002;

		public static final int CustomDialog = 0x7f070003;

		public static final int NotFullPritatix = 0x7f070004;

		public static final int TransparentPritatix = 0x7f070005;

		public static final int TransparentLt = 0x7f070006;

		public static final int UnityThemeSelector = 0x7f070007;

		public static final int UnityThemeSelector_Translucent = 0x7f070008;
	}

}

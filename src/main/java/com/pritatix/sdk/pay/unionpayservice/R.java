package com.pritatix.sdk.pay.unionpayservice;

/**
 * @description 应用资源引用类
 */
public final class R {
	
	/**
	 * 资源ID
	 */
	public static final class id {
		public static final int ltclose = 0x7f04003e;
		public static final int pritatix_logo = 0x7f040038;
		public static final int loading_tip = 0x7f04003b;
		public static final int logo = 0x7f04003d;
		public static final int activate_submit_text = 0x7f040002;
		public static final int account_text = 0x7f040000;
		public static final int activate_edt = 0x7f040001;
		public static final int back_btn = 0x7f040008;
		public static final int webview = 0x7f040056;
		public static final int custom_web_title_bar = 0x7f040024;
		public static final int custom_web_bottom_bar = 0x7f040020;
		public static final int custom_webview_rl = 0x7f040026;
		public static final int custom_web_title_text = 0x7f040025;
		public static final int custom_web_back_img = 0x7f04001f;
		public static final int custom_web_go_img = 0x7f040022;
		public static final int custom_web_refresh_img = 0x7f040023;
		public static final int custom_web_close_img = 0x7f040021;
		public static final int confirm_result = 0x7f04001e;
		public static final int pay_ways = 0x7f040041;
		public static final int confirm_pay = 0x7f04001d;
		public static final int amount_text = 0x7f040007;
		public static final int game_text = 0x7f04002e;
		public static final int game_area = 0x7f04002c;
		public static final int game_area_text = 0x7f04002d;
		public static final int pay_content = 0x7f040040;
		public static final int grid_view = 0x7f04002f;
		public static final int item_icon = 0x7f040031;
		public static final int item_name = 0x7f040032;
		public static final int btn_next = 0x7f040012;
		public static final int remind_msg = 0x7f040048;
		public static final int radio_btn = 0x7f040043;
		public static final int result_icon = 0x7f040049;
		public static final int result_text = 0x7f04004a;
		public static final int recommend_img = 0x7f040044;
	}
	
	/**
	 * 布局资源
	 */
	public static final class layout {
		public static final int permission_remind_dialog = 0x7f050013;
		public static final int pay_dialog = 0x7f05000e;
		public static final int custom_webview = 0x7f050004;
		public static final int pay_way = 0x7f050010;
		public static final int pay_way_landscape = 0x7f050011;
		public static final int pay_result = 0x7f05000f;
		public static final int image_text = 0x7f05000b;
		public static final int pay_web = 0x7f050012;
		public static final int activate_portrait = 0x7f050001;
		public static final int activate_landscape = 0x7f050000;
	}
	
	/**
	 * 图片相关
	 */
	public static final class drawable {
		public static final int left_back = 0x7f030018;
		public static final int logo_mini = 0x7f030022;
		public static final int close = 0x7f030007;
		public static final int pay_selector = 0x7f030025;
		public static final int pay_loading = 0x7f030024;
		public static final int success_icon = 0x7f030033;
		public static final int fail_icon = 0x7f03000a;
		public static final int icon_wechatpay = 0x7f030016;
		public static final int icon_alipay = 0x7f030012;
		public static final int icon_unionpay = 0x7f030015;
		public static final int recommend = 0x7f03002b;
		public static final int web_back = 0x7f030036;
		public static final int web_go = 0x7f030038;
		public static final int web_refresh = 0x7f030039;
		public static final int web_close = 0x7f030037;
		public static final int icon_storage = 0x7f030014;
		public static final int icon_equipment = 0x7f030013;
		public static final int bg_edit = 0x7f030003;
		public static final int bg_btn = 0x7f030000;
	}
	
	/**
	 * 字符串
	 */
	public static final class string { 
		public static final int app_name = 0x7f060000;
		public static final int lt_10001 = 0x7f06000c;
		public static final int lt_10002 = 0x7f06000d;
		public static final int lt_10003 = 0x7f06000e;
		public static final int lt_10004 = 0x7f06000f;
		public static final int lt_10005 = 0x7f060010;
		public static final int lt_10006 = 0x7f060011;
		public static final int lt_10009 = 0x7f060012;
		public static final int lt_10010 = 0x7f060013;
		public static final int lt_10011 = 0x7f060014;
		public static final int lt_10012 = 0x7f060015;
		public static final int lt_10016 = 0x7f060016;
		public static final int lt_30001 = 0x7f060017;
		public static final int lt_30002 = 0x7f060018;
		public static final int lt_30003 = 0x7f060019;
		public static final int lt_30004 = 0x7f06001a;
		public static final int lt_30005 = 0x7f06001b;
		public static final int lt_30006 = 0x7f06001c;
		public static final int lt_30007 = 0x7f06001d;
		public static final int lt_30008 = 0x7f06001e;
		public static final int lt_50001 = 0x7f06001f;
		public static final int lt_50002 = 0x7f060020;
		public static final int lt_50003 = 0x7f060021;
		public static final int lt_70001 = 0x7f060022;
		public static final int lt_70002 = 0x7f060023;
		public static final int lt_70003 = 0x7f060024;
		public static final int lt_70004 = 0x7f060025;
		public static final int lt_70005 = 0x7f060026;
		public static final int lt_70006 = 0x7f060027;
		public static final int lt_70007 = 0x7f060028;
		public static final int lt_remind_text = 0x7f060091;
		public static final int lt_confirm_text = 0x7f060037;
		public static final int lt_cancel_text = 0x7f060034;
		public static final int lt_next_time_text = 0x7f060067;
		public static final int lt_wait_no_finish_order_msg = 0x7f0600a4;
		public static final int lt_success_text = 0x7f06009c;
		public static final int lt_fail_text = 0x7f06003f;
		public static final int lt_bind_text = 0x7f060031;
		public static final int lt_bind_success_msg = 0x7f060030;
		public static final int lt_logout_text = 0x7f060063;
		public static final int lt_setting_text = 0x7f060097;
		public static final int lt_continue_text = 0x7f060039;
		public static final int lt_confirm_pay_text = 0x7f060036;
		public static final int lt_continue_switch_text = 0x7f060038;
		public static final int lt_close_text = 0x7f060035;
		public static final int lt_bind_remind_msg = 0x7f06002f;
		public static final int lt_account_switch_msg = 0x7f060029;
		public static final int lt_quit_msg = 0x7f06008a;
		public static final int lt_pay_amount_text = 0x7f060072;
		public static final int lt_pay_game_text = 0x7f060078;
		public static final int lt_pay_gamezone_text = 0x7f060079;
		public static final int lt_payway_alipay = 0x7f060084;
		public static final int lt_payway_wechatpay = 0x7f060088;
		public static final int lt_payway_unionpay = 0x7f060087;
		public static final int lt_logout_msg = 0x7f060061;
		public static final int lt_switch_remind_msg = 0x7f06009e;
		public static final int lt_quit_text = 0x7f06008c;
		public static final int lt_never_remind_text = 0x7f060066;
		public static final int lt_package_abnormal_text = 0x7f06006e;
		public static final int lt_package_abnormal_msg = 0x7f06006d;
		public static final int lt_warn_text = 0x7f0600ab;
		public static final int lt_need_activate_msg = 0x7f060064;
		public static final int lt_login_fail_msg = 0x7f060057;
		public static final int lt_login_error_msg = 0x7f060056;
		public static final int lt_login_auth_fail_msg = 0x7f060055;
		public static final int lt_user_cancel_login_msg = 0x7f0600a0;
		public static final int lt_network_abnormal_msg = 0x7f060065;
		public static final int lt_quit_success_msg = 0x7f06008b;
		public static final int lt_switch_account_text = 0x7f06009d;
		public static final int lt_logout_success_msg = 0x7f060062;
		public static final int lt_order_fail_msg = 0x7f06006b;
		public static final int lt_ask_pay_try_again_msg = 0x7f06002d;
		public static final int lt_wait_data_load_msg = 0x7f0600a2;
		public static final int lt_decrypt_fail_msg = 0x7f06003b;
		public static final int lt_encrypt_fail_msg = 0x7f06003e;
		public static final int lt_pay_query_fail_msg = 0x7f06007f;
		public static final int lt_pay_fail_msg = 0x7f060077;
		public static final int lt_pay_cancel_msg = 0x7f060073;
		public static final int lt_payway_error_msg = 0x7f060085;
		public static final int lt_wait_consume_product_msg = 0x7f0600a1;
		public static final int lt_wait_order_msg = 0x7f0600a5;
		public static final int lt_payway_select_text = 0x7f060086;
		public static final int lt_pay_text = 0x7f060083;
		public static final int lt_load_page_fail_msg = 0x7f060053;
		public static final int lt_analyze_page_fail_msg = 0x7f06002b;
		public static final int lt_wait_page_load_msg = 0x7f0600a6;
		public static final int lt_pay_order_text = 0x7f06007e;
		public static final int lt_ask_help_fail_msg = 0x7f06002c;
		public static final int lt_pay_inavailable_msg = 0x7f06007a;
		public static final int lt_data_format_msg = 0x7f06003a;
		public static final int lt_pay_error_msg = 0x7f060076;
		public static final int lt_pay_service_abnormal_msg = 0x7f060081;
		public static final int lt_wait_pay_result_msg = 0x7f0600a7;
		public static final int lt_login_success_msg = 0x7f06005e;
		public static final int lt_login_text = 0x7f06005f;
		public static final int lt_wait_login_msg = 0x7f0600a3;
		public static final int lt_pay_success_msg = 0x7f060082;
		public static final int lt_pay_check_msg = 0x7f060075;
		public static final int lt_pay_result_text = 0x7f060080;
		public static final int lt_hint_text = 0x7f060049;
		public static final int lt_no_login_msg = 0x7f060069;
		public static final int lt_no_facebook_app_msg = 0x7f060068;
		public static final int lt_wait_start_pay_service_msg = 0x7f0600a9;
		public static final int lt_pay_account_text = 0x7f060071;
		public static final int lt_param_is_empty = 0x7f06006f;
		public static final int lt_back_text = 0x7f06002e;
		public static final int lt_skip_text = 0x7f060099;
		public static final int lt_pay_center_text = 0x7f060074;
		public static final int lt_wait_query_balance_msg = 0x7f0600a8;
		public static final int lt_register_bind_msg = 0x7f060090;
		public static final int lt_set_permission_msg = 0x7f060096;
		public static final int lt_storage_permission_name = 0x7f06009b;
		public static final int lt_state_permission_name = 0x7f06009a;
		public static final int lt_request_permission_remind_msg = 0x7f060095;
		public static final int lt_input_activate_title = 0x7f060050;
		public static final int lt_input_activate_msg = 0x7f06004f;
		public static final int lt_login_verify_text = 0x7f060060;
		public static final int lt_login_activate_text = 0x7f060054;
		public static final int lt_delete_text = 0x7f06003d;
		public static final int lt_wait_verify_msg = 0x7f0600aa;
		public static final int lt_delete_msg = 0x7f06003c;
		public static final int lt_request_permission_msg1 = 0x7f060093;
		public static final int lt_request_permission_msg2 = 0x7f060094;
		public static final int lt_request_permission_msg = 0x7f060092;
		public static final int lt_no_space_msg = 0x7f06006a;
		public static final int lt_order_info_null_msg = 0x7f06006c;
		public static final int lt_share_way_invalid_msg = 0x7f060098;
	}
	
	/**
	 * 颜色
	 */
	public static final class color {
		public static final int white = 0x7f010006;
	}
	
	/**
	 * 尺寸
	 */
	public static final class dimen {
		public static final int lt_button_size = 0x7f02000e;
		public static final int lt_title_size = 0x7f020010;
		public static final int lt_content_size = 0x7f02000f;
		public static final int icon_size = 0x7f020001;
	}
	
}

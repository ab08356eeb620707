/*
 * Builds the in-app payment dialog from a payInfo map and shows it as a CustomDialog fragment.
 * setPayWay must run before getPayView or show, because the grid of pay ways reads mPayWays,
 * mColumnNum and defaultPayWay, which only setPayWay fills. mSelectPayWay is state shared between
 * two listeners: the grid's selection listener writes it, and the confirm button reads it when it
 * passes the choice to PritatixPay.sureOrder. The close button reports a cancellation through
 * payFailNotify instead.
 */
package com.pritatix.sdk.pay.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.pay.PayConstant;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.pay.activity.PayActivity;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.SharedPreferencesUtil;
import com.pritatix.sdk.view.CustomDialog;
import com.pritatix.sdk.view.SelectListAdapter;

import java.util.Map;

/**
 * 应用内支付框 					
 */
public class PayDialog {
	//支付信息
	private Map<String, Object> mPayInfo;
	private Activity mActivity;
	private boolean isLandscape;
	private String[] mPayWays = null;
	private int defaultPayWay = 1;
	private int mColumnNum;
	private String mSelectPayWay;
	/**
	 * Only stores its arguments; the pay-way fields stay unset until setPayWay runs.
	 */
	public PayDialog(Activity activity, Map<String, Object> payInfo, boolean isLandscape) {
		this.mPayInfo = payInfo;
		this.mActivity = activity;
		this.isLandscape = isLandscape;
	}
	
	/**
	 * 设置支付方式列表
	 * payWay   支付方式列表 ，以逗号分隔
	 * num 支付方式列表的列数
	 * **/
	public void setPayWay(String payWay, int num) {
		// Splits on commas and trims each entry, so "alipay, wechatpay" becomes
		// ["alipay","wechatpay"]. Each entry later builds the resource names "lt_payway_" + entry
		// and "icon_" + entry.
		String[] payWays = payWay.split(",");
		for (int i = 0; i < payWays.length; i++) {
			payWays[i] = payWays[i].trim();
		}
		
		this.mPayWays = payWays;
		
		//读取该账号上次选择的支付方式序号
		this.defaultPayWay = (Integer)SharedPreferencesUtil.get(mActivity, PayConstant.FILE_NAME, 
				(String)mPayInfo.get("username"), 0);
		// The saved index is read per username, defaulting to 0; one saved under a longer payWay
		// list than today's falls back to 0.
		if (defaultPayWay >= payWays.length) {
			this.defaultPayWay = 0;
		}
		// Preselects the saved entry, so pressing confirm without touching the grid pays with the
		// account's previous choice.
		this.mSelectPayWay = payWays[defaultPayWay];
		this.mColumnNum = num;
	}
	
	/**
	 * 获取支付视图
	 */
	public View getPayView(final Activity activity) {

		//加载布局
		int payViewId = ResUtil.getResId(activity, "layout", "pay_dialog");
		View payView  = View.inflate(activity, payViewId, null);
		//获取显示界面文本
		int accountTextId = ResUtil.getResId(activity, "id", "account_text");
		TextView accountText = (TextView) payView.findViewById(accountTextId);
		// A null or empty username falls back to roleName; String.valueOf turns a missing roleName
		// into the text "null".
		if (mPayInfo.get("username") == null || "".equals(mPayInfo.get("username"))) {
			accountText.setText(String.valueOf(mPayInfo.get("roleName")));
		} else {
			accountText.setText(String.valueOf(mPayInfo.get("username")));
		}
		
		int gameTextId = ResUtil.getResId(activity, "id", "game_text");
		TextView gameText = (TextView) payView.findViewById(gameTextId);
		gameText.setText(String.valueOf(mPayInfo.get("gameName")));
		
		// Only the exact string "1" shows the area. Any other value, or a missing key, hides the
		// whole game_area row.
		if ("1".equals(mPayInfo.get("showGameArea"))) {
			int gameAreaTextId = ResUtil.getResId(activity, "id", "game_area_text");
			TextView gameAreaText = (TextView) payView.findViewById(gameAreaTextId);
			gameAreaText.setText(String.valueOf(mPayInfo.get("gameArea")));
		} else {
			int gameAreaViewId = ResUtil.getResId(activity, "id", "game_area");
			View gameAreaView = payView.findViewById(gameAreaViewId);
			gameAreaView.setVisibility(View.GONE);
		}
		
		int amountTextId = ResUtil.getResId(activity, "id", "amount_text");
		TextView amountText = (TextView) payView.findViewById(amountTextId);
		// money is read as cents, so "600" gives 600.0/100 and is shown as "6.0". A value that is
		// not numeric makes parseDouble throw a NumberFormatException.
		String amount = String.valueOf(Double.parseDouble(String.valueOf(mPayInfo.get("money")))/100);
		amountText.setText(amount);
		
		//关闭按钮
		int backBtnId = ResUtil.getResId(activity, "id", "back_btn");
		ImageView backBtn = (ImageView) payView.findViewById(backBtnId);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PritatixPay.getInstance().payFailNotify(
						ResUtil.getString(activity, "lt_pay_cancel_msg"));
				// The activity is finished only when it is a PayActivity; in any other host the
				// view stays on screen after the cancel notice.
				if(activity instanceof PayActivity){
					activity.finish();
				}
			}
		});
		
		//确认按钮
		int confirmBtnId = ResUtil.getResId(activity, "id", "confirm_pay");
		Button confirmBtn = (Button) payView.findViewById(confirmBtnId);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads mSelectPayWay at click time, so the latest grid selection is the one sent.
				PritatixPay.getInstance().sureOrder(activity, mSelectPayWay);
			}
		});
		
		//初始化支付方式列表
		initPaySelectView(activity, payView, defaultPayWay);
		
		return payView;
	}
	
	/*
	    显示自定义视图
	 */
	public void show(Activity activity) {
		//获取视图
		View payView = getPayView(activity);
		
		//显示窗口
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		CustomDialog dialog = CustomDialog.newInstance(0); 
		dialog.setContentView(payView);
		transaction.add(dialog,"payDialog");
		// commitAllowingStateLoss lets the dialog be added even after the activity's state has
		// been saved, at the risk that it is not restored with that state.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * The defaultPayWay parameter shadows the field; getPayView passes the field value.
	 */
	private void initPaySelectView(Activity activity, View parent, int defaultPayWay) {
		//初始化支付列表
		int payListId = ResUtil.getResId(activity, "id", "pay_ways");
		GridView payList = (GridView) parent.findViewById(payListId);
		payList.setNumColumns(mColumnNum);
		int itemId = ResUtil.getResId(activity, "layout", isLandscape? "pay_way_landscape": "pay_way");
		
		String[] payNames = new String[mPayWays.length];
		
		for (int i = 0; i < payNames.length; i++) {
			// payNames and payIconIds are index-aligned with mPayWays, so an adapter position maps
			// straight back to a pay-way key.
			payNames[i] = ResUtil.getString(activity, "lt_payway_" + mPayWays[i]);
		}
		
		int[] payIconIds = new int[mPayWays.length];
		for (int i = 0; i < payNames.length; i++) {
			payIconIds[i] = ResUtil.getResId(activity, "drawable", "icon_" + mPayWays[i]);
		}
		
		SelectListAdapter payListAdapter = new SelectListAdapter(activity, itemId, payNames, payIconIds, defaultPayWay);
		payListAdapter.setOnSelectChangeListener(new Callable<Integer>() {
			
			@Override
			public void call(Integer select) {
				// Maps the adapter's selected position back to its pay-way key, which relies on
				// the index alignment above.
				mSelectPayWay = mPayWays[select];
			}
		});
		payList.setAdapter(payListAdapter);
	}
}

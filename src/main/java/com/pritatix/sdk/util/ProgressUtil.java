/*
 * Shows and hides progress dialogs held in three static slots. One general slot is shared by the
 * show overloads and showTip, one holds payment tips and one holds WeChat payment tips. A show
 * call is ignored while its slot's dialog is still showing, or when the activity is finishing or
 * destroyed. Each dismiss method clears only its own slot, and isDestroyed is the guard they all
 * share.
 */
package com.pritatix.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface.OnCancelListener;
import android.os.Build;
import android.view.Gravity;

/**
 * 进度条显示工具
 *
 */
public class ProgressUtil {
    /**
     * Gravity values for the position argument of the position-based show overload.
     */
    public static int TOP =  Gravity.TOP;
    public static int BOTTOM = Gravity.BOTTOM;
    private static ProgressDialog pd = null;
    private static ProgressDialog pd_payTip = null;
    private static ProgressDialog pd_wechatPay = null;
	public static void show(Activity context, String title, String message,
			OnCancelListener cancelListener) {
	    if (isDestroyed(context)) {
            return;
        }
	    
		// Only one general dialog exists at a time. While it is showing, a new call keeps the old
		// title, message and cancel listener.
		if (pd == null || !pd.isShowing()) {
			pd = new ProgressDialog(context);
			pd.setOwnerActivity(context);
			pd.setTitle(title);
			pd.setMessage(message);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			pd.show();
		}
	}
	
	public static void show(Activity context, int position, String message,
            OnCancelListener cancelListener) {
        if (isDestroyed(context)) {
            return;
        }

        if (pd == null || !pd.isShowing()) {
            // The CustomDialog style is looked up by name at run time in the host app's resources.
            int style = ResUtil.getResId(context, "style", "CustomDialog"); 
            pd = new ProgressDialog(context, style);
            pd.setOwnerActivity(context);
            pd.setMessage(message);
            pd.setCancelable(true);
            // A gravity such as TOP or BOTTOM moves the dialog window to that edge of the screen.
            pd.getWindow().setGravity(position);
            pd.setOnCancelListener(cancelListener);
            
            pd.show();
        }
    }

	public static void show(Activity context, String message, OnCancelListener cancelListener) {
	    if (isDestroyed(context)) {
            return;
        }

		if (pd == null || !pd.isShowing()) {
			pd = new ProgressDialog(context);
			pd.setOwnerActivity(context);
			pd.setMessage(message);
			pd.setCancelable(true);
			pd.setOnCancelListener(cancelListener);
			pd.show();
		}
	}

	public static void showTip(Activity context, String message) {
		if (isDestroyed(context)) {
			return;
		}
		if (pd == null || !pd.isShowing()) {
			pd = new ProgressDialog(context);
			pd.setOwnerActivity(context);
			pd.setMessage(message);
			// Unlike the show overloads, this tip cannot be cancelled by back or by an outside
			// touch, so only dismiss removes it.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}
	}

	public static void dismiss() {
		if (pd != null) {
			if (pd.isShowing()) {
			    // The window is not dismissed once its owner activity is gone. The reference is
			    // still cleared, so the next show call builds a fresh dialog.
			    if (!isDestroyed(pd.getOwnerActivity())) {
			        pd.dismiss();
                }
			}
			pd = null;
		}
	}
	
    public static void showPayTip(Activity context, String message) {
        if (isDestroyed(context)) {
            return;
        }

        if (pd_payTip == null || !pd_payTip.isShowing()) {
            pd_payTip = new ProgressDialog(context);
            pd_payTip.setOwnerActivity(context);
            pd_payTip.setMessage(message);
            
            pd_payTip.setCancelable(false);
            pd_payTip.setCanceledOnTouchOutside(false);
            pd_payTip.show();
        }
    }
    
    public static void dismissPayTip() {
        if (pd_payTip != null) {
            if (pd_payTip.isShowing()) {
                if (!isDestroyed(pd_payTip.getOwnerActivity())) {
                    pd_payTip.dismiss();
                }
            }
            pd_payTip = null;
        }
    }
    
    public static void showWechatPayTip(Activity context, String message, OnCancelListener cancelListener) {
        if (isDestroyed(context)) {
            return;
        }

        if (pd_wechatPay == null || !pd_wechatPay.isShowing()) {
            pd_wechatPay = new ProgressDialog(context);
            pd_wechatPay.setOwnerActivity(context);
            pd_wechatPay.setMessage(message);
            
            // Back cancels this tip and runs the listener, but outside touches do not.
            pd_wechatPay.setCancelable(true);
            pd_wechatPay.setCanceledOnTouchOutside(false);
            pd_wechatPay.show();
            pd_wechatPay.setOnCancelListener(cancelListener);
        }
    }
    
    
    public static void dismissWechatPayTip() {
        if (pd_wechatPay != null) {
            if (pd_wechatPay.isShowing()) {
                if (!isDestroyed(pd_wechatPay.getOwnerActivity())) {
                    pd_wechatPay.dismiss();
                }
            }
            pd_wechatPay = null;
        }
    }
    
    /**
     * A null activity counts as destroyed. isDestroyed exists only from API 17, so older versions
     * rely on isFinishing alone.
     */
    public static boolean isDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return true;
            }
        }
        return activity.isFinishing();
    }
}

/*
 * Shows the privacy policy as a scaled dialog fragment in one of two modes: a consent prompt
 * before login, or a management page for a signed-in user. Both show methods set the isManage flag
 * and add the same fragment under one tag. The view-creation listener registered in the
 * constructor then reads that flag in initViewAction to choose button labels and click behaviour.
 * In consent mode, accepting runs the stored login callback and declining ends the process. In
 * management mode, revoking asks for confirmation, then revokes consent for the stored user id,
 * logs out and ends the process.
 */
package com.pritatix.sdk.channel.pritatix.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.view.CustomAlertDialog;
import com.pritatix.sdk.view.CustomScaleDialog;

public class PrivacyPolicyDialog {
    /**
     * One dialog fragment is reused by both modes; its layout and size ratios are fixed once in
     * the constructor.
     */
    private CustomScaleDialog mDialog;
    private Callable mLoginCallback;

    private String mUserId;
    /**
     * Set by the most recent show call and read when the view is built and on each click, so it
     * must be set before the fragment is added.
     */
    private boolean isManage = false;

    public PrivacyPolicyDialog() {
        mDialog = new CustomScaleDialog();
        mDialog.setContentView("privacy_policy_dialog", true);
        mDialog.setLayoutRatio(0.96f, 0.9f, 0.8f, 0.9f);
        // Runs initViewAction every time the fragment builds its view, so the buttons are wired
        // for whichever mode is current.
        mDialog.setOnCreateViewListener(new CustomScaleDialog.IOnCreateViewListener() {
            @Override
            public void setViewAction(View view, int screenOrientation) {
                initViewAction(view, screenOrientation);
            }
        });
    }

    public void show(Activity activity, Callable callback) {
        mLoginCallback = callback;
        isManage = false;

        // Consent cannot be skipped with the back key; the user has to accept or decline.
        mDialog.setCancelable(false);

        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(mDialog, "privacyDialog");
        // Commits even if the activity has already saved its state, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public void showManagePage(Activity activity, String userId) {
        isManage = true;
        // Kept for the revoke confirmation, which passes it to the user manager.
        mUserId = userId;

        mDialog.setCancelable(true);

        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(mDialog, "privacyDialog");
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    private void initViewAction(View view, int screenOrientation) {
        // The host activity is taken from the fragment, which is attached by the time its view is
        // built.
        final Activity activity = mDialog.getActivity();

        int wvId = ResUtil.getResId(activity, "id", "webview");
        WebView webView = (WebView) view.findViewById(wvId);
        String defaultUrl = ResUtil.getAssetFileUri(activity, "html", "privacyPolicy.html", true);
        webView.loadUrl(defaultUrl);

        int negativeBtnId = ResUtil.getResId(activity, "id", "btn_negative");
        Button negativeBtn = (Button) view.findViewById(negativeBtnId);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only management mode asks for confirmation; in consent mode declining exits
                // straight away.
                if (isManage) {
                    // 隐私政策管理页面
                    CustomAlertDialog builder = new CustomAlertDialog(activity);
                    builder.setTitle(ResUtil.getString(activity, "lt_hint_text"));
                    builder.setCancelable(false);
                    builder.setMessage(ResUtil.getString(activity, "lt_cancel_privacy_policy_msg"));
                    builder.setNegativeButton(ResUtil.getString(activity, "lt_confirm_text"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 撤销用户隐私政策授权 退出应用程序
                            PritatixUserManager.getInstance().cancelPrivacyPolicyPermission(mUserId);
                            PritatixUserManager.getInstance().userLogout(activity);
                            System.exit(0);
                        }
                    });

                    builder.setPositiveButton(ResUtil.getString(activity, "lt_back_text"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This closes the policy dialog itself, not only the alert.
                            dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    System.exit(0);
                }
            }
        });

        // 确认授权
        int positiveBtnId = ResUtil.getResId(activity, "id", "btn_positive");
        Button positiveBtn = (Button) view.findViewById(positiveBtnId);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login callback runs only in consent mode; in management mode this button
                // just goes back.
                if (!isManage && mLoginCallback != null) {
                    mLoginCallback.call(null);
                }
                dismiss();
            }
        });

        // Management mode shows a back arrow and relabels both buttons, so the negative button
        // reads as revoke and the positive button as back.
        if (isManage) {
            int backImgId = ResUtil.getResId(activity, "id", "back_image");
            ImageView backImg = (ImageView) view.findViewById(backImgId);
            backImg.setVisibility(View.VISIBLE);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            negativeBtn.setText(ResUtil.getString(activity, "lt_cancel_privacy_policy_text"));
            positiveBtn.setText(ResUtil.getString(activity, "lt_back_text"));
        }
    }
}

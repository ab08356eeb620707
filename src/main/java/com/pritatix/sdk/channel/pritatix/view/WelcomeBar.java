/*
 * Shows a short welcome strip with the user's name across the top of the screen, then slides it
 * away and closes itself. The constructor works out the window placement, and the strip's height,
 * width and text size, from the configured orientation and the display metrics. show(String)
 * inflates the layout and fills in the text. onStart then applies the size and attaches a slide
 * animation whose end listener dismisses the dialog, while the non-focusable window leaves input
 * with the activity beneath.
 */
package com.pritatix.sdk.channel.pritatix.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

public class WelcomeBar extends Dialog {
    private Activity mActivity;

    private int mHeight;
    private int mWidth;
    private int mFontSize;
    private View mWelcomeView;
    private TextView mTextView;
    private int mScreenOrientation;

    public WelcomeBar(Activity activity, int themeResId) {
        super(activity, themeResId);
        mActivity = activity;
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setGravity(Gravity.TOP);

        mScreenOrientation = Integer.parseInt(PropertiesUtil.getPropertiesValue("screenOrientation"));
        // A configured value of SCREEN_ORIENTATION_USER means follow the device, so the current
        // configuration orientation replaces it.
        if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
            // 自适应获取屏幕
            Configuration configuration = mActivity.getResources().getConfiguration();
            mScreenOrientation = configuration.orientation;
        }

        // In portrait on screens that need notch fitting, the window is pushed down by the status
        // bar height so the strip starts below the status bar.
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT
                && PhoneUtil.needFitNotchInScreen(mActivity)) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = PhoneUtil.getStatusBarHeight(mActivity);
            window.setAttributes(layoutParams);
        }

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Landscape gets a taller strip and a larger font cap; for a 1920x1080 landscape display
        // the height is 0.12*1080 = 129 and the font is 1920*8/480 = 32, capped to 22.
        if (dm.widthPixels > dm.heightPixels) {
            mHeight = (int) (0.12 * dm.heightPixels);
            mWidth = dm.widthPixels;
            mFontSize = dm.widthPixels * 8 / 480;
            if (mFontSize > 22) {
                mFontSize = 22;
            }
        } else {
            // Portrait example, 1080x1920: height 0.06*1920 = 115, font 1080*8/320 = 27, capped to
            // 18.
            mHeight = (int) (0.06 * dm.heightPixels);
            mWidth = dm.widthPixels;
            mFontSize = dm.widthPixels * 8 / 320;
            if (mFontSize > 18) {
                mFontSize = 18;
            }
        }
        // Small screens keep a floor of 8; a 240-pixel-wide portrait screen gives 240*8/320 = 6,
        // which is raised to 8.
        if (mFontSize < 8) {
            mFontSize = 8;
        }
        applyCompat();
    }

    public void show(String userName) {
        int layoutId = ResUtil.getResId(mActivity, "layout", "welcomebar");
        mWelcomeView = View.inflate(mActivity, layoutId, null);
        int textId = ResUtil.getResId(mActivity, "id", "welcome_text");
        mTextView = (TextView) mWelcomeView.findViewById(textId);

        String name = userName;
        // Names longer than 20 characters keep only their first and last eight characters around
        // four asterisks, so a 24-character name becomes 20 characters; userName must not be null.
        if (userName.length() > 20) {
            name = userName.replaceAll("(.{8}).*(.{8})", "$1****$2");
        }

        // The localized message holds the placeholder XXX, which is replaced by the name.
        String welcomeMsg = ResUtil.getString(mActivity, "lt_welcome_msg").replace("XXX", name);
        mTextView.setText(welcomeMsg);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFontSize);
        setContentView(mWelcomeView);

        // show(String) has to be used rather than the inherited show(), because onStart needs
        // mWelcomeView to be set.
        show();
    }

    private void close() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the size before getAnimation runs, so the width it reads from the layout params is
        // mWidth.
        getWindow().setLayout(mWidth, mHeight);
        mWelcomeView.setAnimation(getAnimation());
    }

    private Animation getAnimation() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        int width = layoutParams.width;
        // Only the Y values change, so the strip starts one window width above its place and
        // slides down over 2 seconds, then plays once in reverse back up, taking 4 seconds in all.
        int translateX = -width;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, translateX, 0);
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new DecelerateInterpolator(3f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing is tied to the end of the reversed pass, so the strip dismisses itself
                // without any timer.
                close();
            }
        });
        return translateAnimation;
    }

    private void applyCompat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

/*
 * Shows a web page in a WebView, either filling the screen or inside a named layout resource, and
 * exposes a Java object to the page's scripts. onCreate reads layout, url, objectName and userInfo
 * from the intent extras and wires the custom layout's optional title bar, bottom bar and
 * navigation buttons. It then configures the WebView and loads the URL. The script object is built
 * by reflection from the class named objectName and receives this activity, the WebView and the
 * user parsed from userInfo. The screenOrientation property fixes the orientation, and the title
 * bar is hidden for landscape both at start and on each configuration change.
 */
package com.pritatix.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.object.BaseObject;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PreferencesUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.view.SoftKeyboardStateWatcher;

import java.lang.reflect.Constructor;
import java.util.Locale;

public class SdkActivity extends Activity {
    /**
     * Created in code when no layout is given; otherwise found in the layout by the id named
     * webview.
     */
    private WebView mWebView = null;
    /**
     * Parsed from the userInfo extra; it stays null when parsing fails and is passed as it is to
     * the script object's constructor.
     */
    private UserBean mLoginUser = null;
    /**
     * These three custom views stay null unless the custom_webview layout defines them; the
     * keyboard, page-finished and configuration handlers check for null first.
     */
    private RelativeLayout customWebTitleBar;
    private LinearLayout customWebBottomBar;
    private TextView customWebTitle;
    /**
     * "0" requests sensor landscape and "1" sensor portrait; any other value leaves the
     * orientation unset.
     */
    private String mScreenOrientation;

    @SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading tip is dismissed in onPageFinished, and again in onDestroy.
        ProgressUtil.showTip(this, ResUtil.getString(this,"lt_wait_page_load_msg"));
        mScreenOrientation = PropertiesUtil.getPropertiesValue("screenOrientation");
        if("0".equals(mScreenOrientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if("1".equals(mScreenOrientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }//"2"自适应无须设置屏幕方向设置

        setFinishOnTouchOutside(false);

        // The launching intent must carry extras, since every value below is read from them.
        Bundle extras = getIntent().getExtras();
        String layout = extras.getString("layout");
        if(TextUtils.isEmpty(layout)) {
            mWebView = new WebView(this);
            setContentView(mWebView);
        } else {
            // The layout name is resolved to a resource id at runtime, so the layout must contain
            // a WebView with the id webview.
            int viewId = ResUtil.getResId(this, "layout", layout);
            setContentView(viewId);

            mWebView = (WebView) findViewById(ResUtil.getResId(this, "id","webview"));
            // Only this layout gets the keyboard watcher, title bar and navigation buttons; any
            // other layout gets just the WebView.
            if("custom_webview".equals(layout)) {
                RelativeLayout rootLayout = (RelativeLayout) findViewById(ResUtil.getResId(this, "id", "custom_webview_rl"));
                // The bottom bar is hidden while the soft keyboard is open and shown again when it
                // closes.
                SoftKeyboardStateWatcher watcher = new SoftKeyboardStateWatcher(rootLayout, SdkActivity.this);
                watcher.addSoftKeyboardStateListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {

                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                        if(customWebBottomBar != null
                                && customWebBottomBar.getVisibility() == View.VISIBLE) {
                            customWebBottomBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        if(customWebBottomBar != null
                                && customWebBottomBar.getVisibility() == View.GONE) {
                            customWebBottomBar.setVisibility(View.VISIBLE);
                        }

                    }

                });

                int titleBarID = ResUtil.getResId(this, "id", "custom_web_title_bar");
                // Ids looked up by name come back as 0 when the layout lacks them, so each
                // optional view is wired only when present.
                if(titleBarID > 0) {
                    customWebTitleBar = (RelativeLayout)findViewById(titleBarID);
                    // Hidden for "0"; for "2", hidden when the display is wider than tall, such as
                    // 1920 by 1080, and shown when it is not; shown for any other value.
                    if("0".equals(mScreenOrientation)) {
                        customWebTitleBar.setVisibility(View.GONE);
                    } else if("2".equals(mScreenOrientation)){
                        Display display = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        if(size.x > size.y) {
                            customWebTitleBar.setVisibility(View.GONE);
                        } else {
                            customWebTitleBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        customWebTitleBar.setVisibility(View.VISIBLE);
                    }
                }

                int bottomBarID = ResUtil.getResId(this, "id", "custom_web_bottom_bar");
                if(bottomBarID > 0) {
                    customWebBottomBar = (LinearLayout)findViewById(bottomBarID);
                }

                int titleId = ResUtil.getResId(this, "id", "custom_web_title_text");
                if(titleId > 0) {
                    customWebTitle = (TextView)findViewById(titleId);
                }

                // The back, forward, refresh and close buttons move through the WebView history,
                // reload the page or finish the activity.
                int pageUpId = ResUtil.getResId(this, "id", "custom_web_back_img");
                if(pageUpId > 0) {
                    findViewById(pageUpId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWebView.goBack();
                        }
                    });
                }

                int pageDownId = ResUtil.getResId(this, "id", "custom_web_go_img");
                if(pageDownId > 0) {
                    findViewById(pageDownId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWebView.goForward();
                        }
                    });
                }

                int refreshId = ResUtil.getResId(this, "id", "custom_web_refresh_img");
                if(refreshId > 0) {
                    findViewById(refreshId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWebView.reload();
                        }
                    });
                }

                int finishId = ResUtil.getResId(this, "id", "custom_web_close_img");
                if(finishId > 0) {
                    findViewById(finishId).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SdkActivity.this.finish();
                        }
                    });
                }
            }
        }

        // Runs before the script object is attached and the URL loaded, so the first page already
        // has JavaScript on and the custom client handling its errors.
        initWebView();

        String url = extras.getString("url");
        String objectName = extras.getString("objectName");
        String userInfo = extras.getString("userInfo");
        try {
            // A missing or malformed userInfo leaves mLoginUser null instead of stopping the
            // activity.
            mLoginUser = new Gson().fromJson(userInfo, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pages reach the object under the name in BaseConstantUtil.JS_OBJECT; the cache is
        // bypassed, so each load fetches fresh content.
        mWebView.addJavascriptInterface(getJsObject(objectName), BaseConstantUtil.JS_OBJECT);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Enables JavaScript, which the script object needs, fixes text at 100 percent and turns
        // zoom off; on API 21 and later, mixed content follows compatibility mode.
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置默认不显示webview自带缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				// Page console output is forwarded to the debug log.
				BaseUtil.logDebugMsg(ConstantUtil.TAG, "mWebView WebChromeClient"+consoleMessage.message());
				return super.onConsoleMessage(consoleMessage);
			}
			
		});

		mWebView.setWebViewClient(new CustomWebViewClient());
	}

	/**
	 * Hides the loading tip when a page finishes, copies the page title into the custom title when
	 * it is visible, and replaces failed loads with a bundled error page.
	 */
	private class CustomWebViewClient extends WebViewClient {
		@Override
        public void onPageFinished(WebView view, String url) {
			ProgressUtil.dismiss();
			String title = view.getTitle();
			if(customWebTitle != null
					&& customWebTitle.getVisibility() == View.VISIBLE
					&& !TextUtils.isEmpty(title)) {
				customWebTitle.setText(title);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The failing address is kept in BaseObject.reloadUrl before the bundled error page
			// replaces it.
			BaseObject.reloadUrl = failingUrl;
			view.loadUrl("file:///android_asset/html/error.html");
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// A page with a certificate error is not loaded; the user sees a toast instead.
			handler.cancel();
			Toast.makeText(SdkActivity.this, ResUtil.getString(SdkActivity.this,"lt_analyze_page_fail_msg"), Toast.LENGTH_LONG)
					.show();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * The named class needs a public constructor taking Activity, WebView and UserBean; any lookup
	 * or construction failure is logged and yields null.
	 */
	private Object getJsObject(String objectName) {
		Object obj = null;
		try {
			@SuppressWarnings("rawtypes")
			Class objClass = Class.forName(objectName);
			Constructor<?> constructor = objClass.getConstructor(Activity.class,
					WebView.class, UserBean.class);
			obj = constructor.newInstance(this, mWebView, mLoginUser);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Closes the activity; its View parameter matches the signature of a click handler.
	 */
	public void backBtnOnClick(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public WebView getWebView() {
		return mWebView;
	}

	/**
	 * Back moves through the page history first and closes the activity only when there is none
	 * left; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue = true;
		if(keyCode==KeyEvent.KEYCODE_BACK&&mWebView.canGoBack()){
			mWebView.goBack();
		} else
			retValue = super.onKeyDown(keyCode, event);
		return retValue;
	}

	/**
	 * The WebView is detached from its parent and stopped before it is destroyed; anything thrown
	 * by destroy is swallowed, so super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		ProgressUtil.dismiss();
		ProgressUtil.dismissPayTip();
		if(mWebView != null){
			ViewParent parent = mWebView.getParent();
			if(parent != null){
				((ViewGroup)parent).removeView(mWebView);
			}
			mWebView.stopLoading();
			mWebView.getSettings().setJavaScriptEnabled(false);
			mWebView.clearHistory();
			mWebView.clearView();
			mWebView.removeAllViews();
			try {
				mWebView.destroy();
			} catch (Throwable ex) {

			}
		}
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

    /**
     * Reapplies the saved language, if any, and sets the title bar's visibility from the new
     * orientation alone, without regard to the screenOrientation property.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        String lang = PreferencesUtil.getPreferences(this, "preConfig", "language");
        if(!TextUtils.isEmpty(lang)) {
            Locale locale = new Locale(lang);
            PhoneUtil.setLanguage(this, locale);
        }

        if(customWebTitleBar != null) {
            if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                customWebTitleBar.setVisibility(View.GONE);
            } else {
                customWebTitleBar.setVisibility(View.VISIBLE);
            }
        }
    }

}

/*
 * Runs one payment screen whose content depends on the pay info held by PritatixPay. Unless that
 * info's "pageMode" is "web", it shows a PayDialog view sized to the display; otherwise a
 * JavaScript-enabled WebView loads the account server's pay page with a PayObject bridge attached.
 * Results arrive through onActivityResult, which asks PritatixPay to interpret them, or through a
 * direct call to showPayResultPage. Either way the result layout is swapped in and the outcome is
 * recorded in mResultMsg, which then decides what Back and the confirm button report. Resume,
 * pause, start, stop, restart and destroy are all forwarded to PritatixPay.
 */
package com.pritatix.sdk.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.channel.ConstantUtil;
import com.pritatix.sdk.pay.PayConstant;
import com.pritatix.sdk.pay.PritatixPay;
import com.pritatix.sdk.pay.object.PayObject;
import com.pritatix.sdk.pay.view.PayDialog;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.BaseUtil;
import com.pritatix.sdk.util.PhoneUtil;
import com.pritatix.sdk.util.PreferencesUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Shows either the native pay dialog or the web recharge page, reports the outcome to PritatixPay,
 * and forwards its lifecycle callbacks there.
 */
public class PayActivity extends Activity {
	/**
	 * Read once in onCreate; the same map picks the page mode and is handed to PayDialog.
	 */
	private Map<String, Object> payInfo;
	private WebView mWebView;
	/**
	 * Loading spinner container, hidden as soon as the page finishes, fails or navigates.
	 */
	private LinearLayout loading_tip;
	/**
	 * Null until showPayResultPage runs; afterwards either the marker "success" or the failure
	 * text that Back and the confirm button pass on.
	 */
	private String mResultMsg;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payInfo = PritatixPay.getInstance().getPayInfo();
		Object pageMode = payInfo.get("pageMode");
		// Any value other than the string "web", including a missing key, selects the native
		// dialog.
		if(!"web".equals(pageMode)){
			this.setScreenView();
		}else{
			initWebView();
			
			String url = BaseConstantUtil.PAGE + PayConstant.PAGE_URL_PAY;
			url = SdkConfigManager.getInstanse().getAccountUrl() + url;
				
			// The bridge is registered before loadUrl because an injected object only becomes
			// visible to pages loaded after it is added.
			mWebView.addJavascriptInterface(new PayObject(this), BaseConstantUtil.JS_OBJECT);//添加js交互接口类
			mWebView.loadUrl(url);
		}
		 
	}
	
	private void setScreenView() {
		WindowManager wm = this.getWindowManager();  
        Display display = wm.getDefaultDisplay(); 
        Point size = new Point(); 
        display.getSize(size);  
        
    	// Orientation is inferred from the display size: 1920x1080 counts as landscape and passes
    	// 3 to setPayWay, while 1080x1920 passes 1.
    	boolean isLandscape = size.x>size.y;
    	PayDialog payDialog = new PayDialog(this, payInfo, isLandscape);
    	String payChannel = PropertiesUtil.getPropertiesValue("payWays");
    	if(isLandscape)
    		payDialog.setPayWay(payChannel, 3);
    	else
    		payDialog.setPayWay(payChannel, 1);
    	
    	this.setContentView(payDialog.getPayView(this));
    	// On wide landscape screens the content gets 720 px or 70% of the width, whichever is
    	// larger: at 1920 wide, 0.7*1920=1344 beats 720, while at 960 wide 672 loses and 720
    	// stays.
    	if(isLandscape && size.x>720){
    		int width = 720;
    		int minWidth = (int)(size.x*0.7);
    		if(width<minWidth)
    			width = minWidth;
    		
    		int payContentViewId = ResUtil.getResId(this, "id", "pay_content");
    		LinearLayout payContentView = (LinearLayout)findViewById(payContentViewId);
    		ViewGroup.LayoutParams params = payContentView.getLayoutParams();  
            params.width = width;  
            payContentView.setLayoutParams(params);
    	}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(){
		Resources resource = this.getResources();
	    String pkgName = this.getPackageName();
	    int layout_pay_web = resource.getIdentifier("pay_web", "layout", pkgName);
	    this.setContentView(layout_pay_web);
	    int id_loading_tip = resource.getIdentifier("loading_tip", "id", pkgName); 
		int id_webview = resource.getIdentifier("webview", "id", pkgName);
		
		loading_tip = (LinearLayout) findViewById(id_loading_tip);
		mWebView = (WebView) findViewById(id_webview);
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);//隐藏缩放控件
		
		// Every callback here hides the loading tip; a load error also shows a toast and closes
		// the activity, while an SSL error cancels the load and only shows a toast.
		mWebView.setWebViewClient(new WebViewClient() {
			
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		loading_tip.setVisibility(View.GONE);
        	}
			
        	@Override
        	public void onReceivedError(WebView view, int errorCode,
        			String description, String failingUrl) {
        		super.onReceivedError(view, errorCode, description, failingUrl);
        		loading_tip.setVisibility(View.GONE);
        		Toast.makeText(PayActivity.this, ResUtil.getString(PayActivity.this, "lt_load_page_fail_msg"), Toast.LENGTH_LONG).show();
        		finish();
        	}
        	
        	@Override
        	public void onReceivedSslError(WebView view,
        			SslErrorHandler handler, SslError error) {
        		loading_tip.setVisibility(View.GONE);
        		// cancel() refuses the certificate, so the page behind it is not shown.
        		handler.cancel(); 
        		Toast.makeText(PayActivity.this, ResUtil.getString(PayActivity.this, "lt_analyze_page_fail_msg"), Toast.LENGTH_LONG).show();
        	} 
			
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		loading_tip.setVisibility(View.GONE);
        		// Only pages of the account server open in this WebView, which exposes "jsObject";
        		// a link to any other site goes to the browser.
        		Uri page = Uri.parse(url);
        		Uri home = Uri.parse(SdkConfigManager.getInstanse().getAccountUrl());
        		// getPort is -1 when a URL omits the port, so a link with an explicit :443 does
        		// not match a base URL written without one and goes to the browser.
        		if (TextUtils.equals(page.getScheme(), home.getScheme()) && TextUtils.equals(page.getHost(), home.getHost())
        				&& page.getPort() == home.getPort()) {
        			view.loadUrl(url);
        		} else {
        			try {
        				startActivity(new Intent(Intent.ACTION_VIEW, page));
        			} catch (ActivityNotFoundException e) {
        				BaseUtil.logDebugMsg(ConstantUtil.TAG, "no app opens " + url);
        			}
        		}
        		// Returning true tells the WebView that this method has handled every URL itself,
        		// whichever branch ran.
        		return true;
        	}
        	
		});
		
		 mWebView.setWebChromeClient(new WebChromeClient() {

             @Override
             public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                     BaseUtil.logDebugMsg(ConstantUtil.TAG, "mWebView WebChromeClient" + consoleMessage.message());
                     return super.onConsoleMessage(consoleMessage);
             }

        });
		
		this.setFinishOnTouchOutside(false);
	}

	/**
	 * Builds the WebView on first call, which also resets the content view to the pay_web layout.
	 */
	public WebView getWebView(){
		if(mWebView == null){
			initWebView();
		}
		return mWebView;
	}
	
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A null answer from PritatixPay means nothing is shown; the literal "success" becomes the
		// localized success text, and any other string is shown as the failure message.
		String resultMsg = PritatixPay.getInstance().onActivityResult(this,requestCode, resultCode, data);
		if(resultMsg != null){
			boolean result = false;
			if("success".equals(resultMsg)){
				resultMsg = ResUtil.getString(PayActivity.this, "lt_pay_success_msg");
				result = true;
			}
			showPayResultPage(result, resultMsg);
		}
	}
	
	/**
	 * Replaces the current content with the pay_result layout and stores the outcome in
	 * mResultMsg, so a later Back press reports the same result as the confirm button.
	 */
	public void showPayResultPage(final boolean result, String msg){
		ProgressUtil.dismissPayTip();
		int payResultId = ResUtil.getResId(this, "layout", "pay_result");
		this.setContentView(payResultId);
		
		int resultIconId = ResUtil.getResId(this, "id", "result_icon");
		ImageView resultIcon = (ImageView) findViewById(resultIconId);
		if(result){
			// Success stores a fixed marker rather than msg, because onKeyDown and the click
			// handler test for exactly "success".
			mResultMsg = "success";
			resultIcon.setImageResource(ResUtil.getResId(this, "drawable", "success_icon"));
		}else{
			mResultMsg = msg;
			resultIcon.setImageResource(ResUtil.getResId(this, "drawable", "fail_icon"));
		}
		
		int resultTextId = ResUtil.getResId(this, "id", "result_text");
		TextView resultText = (TextView) findViewById(resultTextId);
		resultText.setText(msg);
		
		int confirmBtnId = ResUtil.getResId(this, "id", "confirm_result");
		Button confirmBtn = (Button) findViewById(confirmBtnId);
		confirmBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(result){
					PritatixPay.getInstance().paySuccessNotify();
				}else{
					PritatixPay.getInstance().payFailNotify(mResultMsg);
				}
				
				finish();
			}
			
		});
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// With no result page yet, Back is reported as a cancel. super still runs, so the
		// default Back handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(mResultMsg == null)
				PritatixPay.getInstance().payFailNotify(ResUtil.getString(PayActivity.this, "lt_pay_cancel_msg"));
			else{
				if("success".equals(mResultMsg)){
					PritatixPay.getInstance().paySuccessNotify();
				}else{
					PritatixPay.getInstance().payFailNotify(mResultMsg);
				}
			}
		}
        return super.onKeyDown(keyCode, keyEvent);
    }
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// A language saved under "language" in the "preConfig" preferences is reapplied after each
		// configuration change; an empty value leaves the locale alone.
		String lang = PreferencesUtil.getPreferences(this, "preConfig", "language");
		if(!TextUtils.isEmpty(lang)){
			Locale locale = new Locale(lang);
			PhoneUtil.setLanguage(this, locale);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		PritatixPay.getInstance().onResume();
	}

	@Override
	public void onPause() {
		// PritatixPay is notified before super on pause, stop and destroy, but after super on
		// start, resume and restart.
		PritatixPay.getInstance().onPause();
		super.onPause();
	}
	
	public void onRestart() {
		super.onRestart();
		
		PritatixPay.getInstance().onRestart();
	}
	
	public void onStop() {
		PritatixPay.getInstance().onStop();
		super.onStop();
	}

	public void onStart() {
		super.onStart();
		
		PritatixPay.getInstance().onStart();
	}

	@Override
	public void onDestroy() {
		PritatixPay.getInstance().onDestroy();
		// Only web mode creates the WebView, hence the null check; it is destroyed before
		// super.onDestroy.
		if (mWebView != null)
			mWebView.destroy();
		super.onDestroy();
	}
	
}

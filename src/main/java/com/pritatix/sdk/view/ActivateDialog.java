/*
 * Shows an activation-code dialog and submits the code to the SDK's activate endpoint. The
 * constructor fixes the layout orientation and gives the endpoint path a default. showActivatePage
 * inflates the portrait or landscape layout into a CustomDialog fragment and wires its submit and
 * close views. A non-empty code goes to doSdkActivate, which builds a request bean from the
 * current user and runs ActivateTask. On a success status the task stores the returned cookie in
 * the user bean, reports the login through PritatixSDK and closes the dialog; otherwise it shows a
 * toast.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.SdkConfigManager;
import com.pritatix.sdk.bean.HttpReturnBean;
import com.pritatix.sdk.bean.UserBean;
import com.pritatix.sdk.callback.IPritaTixCallback;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.CookieUtil;
import com.pritatix.sdk.util.HttpUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.StringUtil;

public class ActivateDialog {
    private Activity mActivity;
    private CustomDialog mDialog;
    private IPritaTixCallback mCallback;
    private int mScreenOrientation;
    private UserBean mUserBean;
    /**
     * Static, so it holds the latest task started by any instance; each doSdkActivate call
     * replaces it.
     */
    private static ActivateTask activateTask;
    private String sid;
    
    public ActivateDialog(Activity activity, IPritaTixCallback callback) {
        mActivity = activity;
        mCallback = callback;
        
        String screenOrientation = PropertiesUtil.getPropertiesValue("screenOrientation");
        // "2" means follow the device's current orientation; any other value is parsed as an
        // orientation constant, and a missing or non-numeric value makes Integer.valueOf throw.
        if ("2".equals(screenOrientation)) {
            Configuration configuration = mActivity.getResources().getConfiguration();
            mScreenOrientation = configuration.orientation;
        } else {
            mScreenOrientation = Integer.valueOf(screenOrientation);
        }
        
        // 接口未配置时,加上默认值
        if (SdkConfigManager.getInstanse().getUrlApi(BaseConstantUtil.ACTIVATE_API)==null){
        	SdkConfigManager.getInstanse().setUrlApi(BaseConstantUtil.ACTIVATE_API, BaseConstantUtil.PRITATIX_ACTIVATE_GAME);
        }
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public void setScreenOrientation(int screenOrientation) {
        mScreenOrientation = screenOrientation;
    }

    public void showActivatePage() {
        // Any earlier dialog is closed first so that repeated calls do not stack fragments.
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
        
        Resources resources = mActivity.getResources();
        int activate_id;
        // Only ORIENTATION_PORTRAIT (1) picks the portrait layout; any other value, such as 2 for
        // landscape or 0 for undefined, uses the landscape one.
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT)
            activate_id = resources.getIdentifier("activate_portrait", "layout", mActivity.getPackageName());
        else
            activate_id = resources.getIdentifier("activate_landscape", "layout", mActivity.getPackageName());

        View activateView = View.inflate(mActivity, activate_id, null);

        FragmentManager fm = mActivity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        mDialog = CustomDialog.newInstance(CustomDialog.DIALOG_TYPE_NORMAL);
        // The content view must be set before the fragment is added, because
        // CustomDialog.onCreateView returns this view as its content.
        mDialog.setContentView(activateView);
        transaction.add(mDialog, "activateDialog");
        // Allowing state loss lets the dialog be added even after the activity has saved its
        // state, at the cost that this commit may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();

        int activate_edt = resources.getIdentifier("activate_edt", "id", mActivity.getPackageName());
        int activate_submit_text = resources.getIdentifier("activate_submit_text", "id", mActivity.getPackageName());
        int ltclose = resources.getIdentifier("ltclose", "id", mActivity.getPackageName());

        // Views are found on the inflated view itself, the same instance the dialog shows, so the
        // listeners can be wired before the fragment has been created.
        final EditText activate = (EditText) activateView.findViewById(activate_edt);
        TextView activate_submit = (TextView) activateView.findViewById(activate_submit_text);
        ImageView close = (ImageView) activateView.findViewById(ltclose);

        activate_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activateCode = activate.getText().toString();
                // An empty code only shows a hint toast; no request is sent.
                if (StringUtil.isEmpty(activateCode))
                    Toast.makeText(mActivity, ResUtil.getString(mActivity, "lt_input_activate_msg"), Toast.LENGTH_SHORT)
                            .show();
                else {
                    doSdkActivate(activateCode);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    public void doSdkActivate(String activateCode) {
        // With no user bean set, an empty one is used, so sid and the copied fields may be null.
        if (mUserBean == null)
            mUserBean = new UserBean();

        sid = mUserBean.getSid(); 
        // Falls back to the user id when the bean has no session id.
        if(StringUtil.isEmpty(sid))
        	sid = mUserBean.getUserId(); 
        
        String cookie = CookieUtil.encryptMobileCookie(sid, "pritatix");

        UserBean userBeanActivate = new UserBean();
        userBeanActivate.setCookie(cookie);
        userBeanActivate.setKey(activateCode);
        userBeanActivate.setUsername(mUserBean.getUsername());
        userBeanActivate.setSid(sid);
        userBeanActivate.setGame(mUserBean.getGame());
        userBeanActivate.setChannelNo(mUserBean.getChannelNo());
        // The request URL is the kernel base URL followed by the activate path, taken from
        // configuration or from the constructor's default.
        userBeanActivate.setUrl(SdkConfigManager.getInstanse().getKernelUrl()
                + SdkConfigManager.getInstanse().getUrlApi(BaseConstantUtil.ACTIVATE_API));
        userBeanActivate.setChannelNo(mUserBean.getChannelNo());

        activateTask = new ActivateTask();
        activateTask.execute(userBeanActivate);
    }

    private class ActivateTask extends AsyncTask<UserBean, Integer, HttpReturnBean> {
        @Override
        protected HttpReturnBean doInBackground(UserBean... userBeanActivate) {
            // send json stringified UserBean
            HttpReturnBean httpBean = HttpUtil.httpPostJson(HttpReturnBean.class, userBeanActivate[0].getUrl(),
                    userBeanActivate[0].toString(), BaseConstantUtil.TIMEOUT_DEFAULT);
            return httpBean;
        }

        @Override
        protected void onPostExecute(HttpReturnBean rbean) {
            // A null result is treated as a network failure and only shown as a toast; the dialog
            // stays open for another try.
            if (rbean == null) {
                Toast.makeText(mActivity, ResUtil.getString(mActivity, "lt_network_abnormal_msg"), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            if (BaseConstantUtil.HTTP_RESULT_SUC.equals(rbean.getStatus())) {
                // Success updates the caller's own user bean, not the request copy, and stores the
                // returned cookie as both cookie and token before the login notification.
                mUserBean.setStatus(BaseConstantUtil.STATUS_SUCCESS);
                mUserBean.setCookie(rbean.getCookie());
                mUserBean.setToken(rbean.getCookie());
                // 登录成功回调信息整理
                PritatixSDK.getInstance().loginNotify(mUserBean.objToStr());
                dismiss();
            } else {
                // Any other status shows the server's message and leaves the dialog open.
                Toast.makeText(mActivity, rbean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

/*
 * Builds the SDK's native login screens as CustomDialog fragments added through the activity's
 * FragmentManager. The screens are a home page (register, forgot password, existing-account login
 * and optional guest login), an account/password page with a saved-account dropdown, and a
 * customer-service phone page. Layouts and view ids are resolved by name at runtime, and
 * mScreenOrientation picks the portrait or landscape variant. mDialog holds the current home or
 * login dialog, and each show method dismisses the previous one first. Back, close and cancel
 * paths report a failed login to the constructor's Handler. initConfig must run before
 * showHomePage or showHelpPage for its guest-login and phone values to take effect.
 */
package com.pritatix.sdk.channel.pritatix.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pritatix.sdk.PritatixSDK;
import com.pritatix.sdk.channel.pritatix.PritatixUserManager;
import com.pritatix.sdk.plug.PlugManager;
import com.pritatix.sdk.util.BaseConstantUtil;
import com.pritatix.sdk.util.ProgressUtil;
import com.pritatix.sdk.util.PropertiesUtil;
import com.pritatix.sdk.util.ResUtil;
import com.pritatix.sdk.util.StringUtil;
import com.pritatix.sdk.view.CustomDialog;
import com.pritatix.sdk.view.DeleteableListAdapter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDialog {
    private Activity mActivity;
    /**
     * The current home or login dialog, replaced on each showHomePage or showLoginPage and closed
     * by dismiss().
     */
    private CustomDialog mDialog;
    /**
     * The saved-account dropdown, reset to null whenever the login page is rebuilt and created on
     * the first arrow tap.
     */
    private PopupWindow mPopupWindow;
    /**
     * Receives the login-cancel message from cancleLoginCallback; it may be null, in which case
     * nothing is sent.
     */
    private Handler mHandler;
    /**
     * Compared only with ORIENTATION_PORTRAIT; any other value selects the landscape layouts.
     */
    private int mScreenOrientation;
    /**
     * Counts taps on the person image; at 10 it shows the version toast and resets to 0.
     */
    private int testCount=0;

    /**
     * Any value other than "0" enables the guest button and the guest-capable home layouts.
     */
    private String isSupportGuestLogin="1";
    /**
     * The phone shown on the help page unless initConfig supplies "gmPhoneNum".
     */
    private String mGmPhoneNum="000-0000000";

    public LoginDialog(Activity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
        // Integer.valueOf throws NumberFormatException if the property is missing or not numeric,
        // so construction fails in that case.
        mScreenOrientation = Integer.valueOf(PropertiesUtil.getPropertiesValue(
                "screenOrientation"));
        // For the landscape-or-portrait setting, the device's orientation at construction time is
        // used; setScreenOrientation can override it later.
        if (mScreenOrientation == BaseConstantUtil.ORIENTATION_LANDSCAPE_PORTRAIT) {
            Configuration configuration=mActivity.getResources().getConfiguration();
            mScreenOrientation = configuration.orientation;
        }
    }

    /**
     * Only keys present with non-null values overwrite the defaults, and values go through
     * String.valueOf. For example, Integer 0 becomes "0", which turns guest login off.
     */
    public void initConfig(Map<String,Object> config) {
        if(config.get("guestLogin")!=null) {
            isSupportGuestLogin = String.valueOf(config.get("guestLogin"));
        }

        if(config.get("gmPhoneNum")!=null) {
            mGmPhoneNum = String.valueOf(config.get("gmPhoneNum"));
        }
    }

    public void setScreenOrientation(int screenOrientation) {
        this.mScreenOrientation = screenOrientation;
    }

    /**
     * Returns null when both fields are filled. Username is checked first, so if both are empty
     * only the username prompt is returned.
     */
    private String checkLoginInfo(String username,String password) {
        String message=null;
        if(StringUtil.isEmpty(username)) {
            message = ResUtil.getString(mActivity, "lt_input_username_msg");
        } else if(StringUtil.isEmpty(password)) {
            message = ResUtil.getString(mActivity, "lt_input_password_msg");
        }
        return message;
    }

    public void showLoginTip(String msg) {
        Toast toast = Toast.makeText(mActivity, msg,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 选择登录、游客登录、注册
     */
    public void showHomePage() {
        // Dismissing first keeps at most one home or login dialog from this class on screen.
        if(mDialog!=null) {
            mDialog.dismissAllowingStateLoss();
        }
        View home_view = null;
        Resources resources = mActivity.getResources();
        final int home_id;
        // Picks one of four layouts: home_portrait or home_landscape when guest login is on,
        // otherwise the _v2 variants.
        if(!"0".equals(isSupportGuestLogin)){
            if(mScreenOrientation==Configuration.ORIENTATION_PORTRAIT) {
                home_id = resources.getIdentifier("home_portrait", "layout", mActivity.getPackageName());
            } else {
                home_id = resources.getIdentifier("home_landscape", "layout", mActivity.getPackageName());
            }
        } else {
            if(mScreenOrientation==Configuration.ORIENTATION_PORTRAIT) {
                home_id = resources.getIdentifier("home_portrait_v2", "layout", mActivity.getPackageName());
            } else {
                home_id = resources.getIdentifier("home_landscape_v2", "layout", mActivity.getPackageName());
            }
        }

        home_view = View.inflate(mActivity, home_id, null);
        mDialog = CustomDialog.newInstance(0);
        final FragmentManager fm = mActivity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mDialog.setContentView(home_view);
        // Not cancelable, so the back key does not close it; the user leaves only through the
        // buttons, which also fire the cancel callback.
        mDialog.setCancelable(false);
        transaction.add(mDialog, "homeDialog");

        // If the activity is already destroyed, the method returns before commit: no dialog is
        // shown and no listeners are attached, though mDialog already refers to the new instance.
        if(ProgressUtil.isDestroyed(mActivity)) {
            return;
        }
        transaction.commitAllowingStateLoss();

        int forget_pwd = resources.getIdentifier("forget_pwd", "id", mActivity.getPackageName());
        int regiser = resources.getIdentifier("regiser", "id", mActivity.getPackageName());
        int registered_login = resources.getIdentifier("registered_login", "id", mActivity.getPackageName());
        int left = resources.getIdentifier("left", "id", mActivity.getPackageName());
        int ltclose = resources.getIdentifier("ltclose", "id", mActivity.getPackageName());
        LinearLayout forgetPwd = (LinearLayout) home_view.findViewById(forget_pwd);
        LinearLayout register = (LinearLayout) home_view.findViewById(regiser);
        LinearLayout registeredLogin = (LinearLayout) home_view.findViewById(registered_login);
        ImageView goBack = (ImageView) home_view.findViewById(left);
        ImageView close = (ImageView) home_view.findViewById(ltclose);
        register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PritatixSDK.getInstance().register(null);
            }
        });
        forgetPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PritatixSDK.getInstance().findPwd(null);
            }
        });

        registeredLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showLoginPage();
            }
        });
        // The visitor view is looked up only when guest login is on, matching the layout chosen
        // above.
        if(!"0".equals(isSupportGuestLogin)) {
            int visitor = resources.getIdentifier("visitor", "id", mActivity.getPackageName());
            LinearLayout visitors = (LinearLayout) home_view.findViewById(visitor);
            visitors.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PritatixSDK.getInstance().fastRegister(null);
                    // The guest registration is started before the home dialog is dismissed.
                    if(mDialog!=null) {
                        mDialog.dismissAllowingStateLoss();
                    }
                }
            });
        }


        goBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Puts {"message":"cancel"} into the activity's intent, sets result code
                // REQUEST_CODE_NO_BACK, closes the dialog and then notifies the handler.
                Intent intent = mActivity.getIntent();
                Bundle bd = new Bundle();
                JSONObject returnJson = new JSONObject();
                try {
                    returnJson.put("message", "cancel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bd.putString(BaseConstantUtil.RESULT, returnJson.toString());
                intent.putExtras(bd);
                mActivity.setResult(BaseConstantUtil.REQUEST_CODE_NO_BACK, mActivity.getIntent());
                if(mDialog!=null) {
                    mDialog.dismissAllowingStateLoss();
                }
                cancleLoginCallback();
            }
        });
        // The close button repeats exactly what the back button does.
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = mActivity.getIntent();
                Bundle bd = new Bundle();
                JSONObject returnJson = new JSONObject();
                try {
                    returnJson.put("message", "cancel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bd.putString(BaseConstantUtil.RESULT, returnJson.toString());
                intent.putExtras(bd);
                mActivity.setResult(BaseConstantUtil.REQUEST_CODE_NO_BACK, mActivity.getIntent());
                if(mDialog!=null) {
                    mDialog.dismissAllowingStateLoss();
                }
                cancleLoginCallback();
            }
        });
    }
    /**
     * 显示登录界面
     */
    public void showLoginPage() {
        if(mDialog!=null) {
            mDialog.dismissAllowingStateLoss();
        }
        View login_view = null;
        Resources resources = mActivity.getResources();
        // The login page has only portrait and landscape variants; the guest-login flag plays no
        // part here.
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            int login_portrait = resources.getIdentifier("login_portrait", "layout", mActivity.getPackageName());
            login_view = View.inflate(mActivity, login_portrait, null);

        } else {
            int login_landscape = resources.getIdentifier("login_landscape", "layout", mActivity.getPackageName());
            login_view = View.inflate(mActivity, login_landscape, null);

        }
        mDialog = CustomDialog.newInstance(0);
        final FragmentManager fm = mActivity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mDialog.setContentView(login_view);
        transaction.add(mDialog, "loginDialog");
        transaction.commitAllowingStateLoss();

        int usernameId = resources.getIdentifier("username", "id", mActivity.getPackageName());
        int passwordId = resources.getIdentifier("password", "id", mActivity.getPackageName());
        int login_submit_text = resources.getIdentifier("login_submit_text", "id", mActivity.getPackageName());
        int find_pwd = resources.getIdentifier("find_pwd", "id", mActivity.getPackageName());
        int registers = resources.getIdentifier("registers", "id", mActivity.getPackageName());
        int findGM = resources.getIdentifier("findGM", "id", mActivity.getPackageName());
        final  int push = resources.getIdentifier("push", "id", mActivity.getPackageName());
        int image_person = resources.getIdentifier("image_person", "id", mActivity.getPackageName());
        // Back and close ids are resolved only in portrait. In landscape they stay 0 and iv_back
        // and iv_close stay null, which is why their listeners are attached only in portrait
        // below.
        int left =0;int ltclose =0 ;
        if(mScreenOrientation==Configuration.ORIENTATION_PORTRAIT) {
            left= resources.getIdentifier("left", "id", mActivity.getPackageName());
            ltclose = resources.getIdentifier("ltclose", "id", mActivity.getPackageName());
        }

        // When the plug is unsupported, both the help row and its divider line are hidden.
        if(!PlugManager.getInstance().isPlugSupport("Qiyukf")) {
            int findGMLine =resources.getIdentifier("findGm_line", "id", mActivity.getPackageName());
            int findGMLy = resources.getIdentifier("findGm_ly", "id", mActivity.getPackageName());
            View findGMLine_view =login_view.findViewById(findGMLine);
            LinearLayout findGMLy_ly = (LinearLayout) login_view.findViewById(findGMLy);
            findGMLine_view.setVisibility(View.GONE);
            findGMLy_ly.setVisibility(View.GONE);
        }

        final EditText username = (EditText) login_view.findViewById(usernameId);
        final EditText password = (EditText) login_view.findViewById(passwordId);
        TextView login_submit = (TextView) login_view.findViewById(login_submit_text);
        TextView forget_pwd = (TextView) login_view.findViewById(find_pwd);
        TextView register = (TextView) login_view.findViewById(registers);
        TextView findGm = (TextView) login_view.findViewById(findGM);
        ImageView push_user = (ImageView) login_view.findViewById(push);
        ImageView image_person_view = (ImageView) login_view.findViewById(image_person);
        ImageView iv_back = null;
        ImageView iv_close = null;

        if(mScreenOrientation==Configuration.ORIENTATION_PORTRAIT) {
            iv_back = (ImageView) login_view.findViewById(left);
            iv_close = (ImageView) login_view.findViewById(ltclose);
        }

        login_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String usernameStr = username.getText().toString();
                String passwordStr = password.getText().toString();
                // Login starts only after validation passes; otherwise the prompt is shown as a
                // centred toast.
                String message = checkLoginInfo(usernameStr,passwordStr);
                if(message != null) {
                    showLoginTip(message);
                } else {
                    // The dialog is not dismissed here; closing it is left to whoever handles the
                    // login outcome.
                    PritatixUserManager.getInstance().login(mActivity, usernameStr,passwordStr);

                }
            }
        });
        forget_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PritatixSDK.getInstance().findPwd(null);
            }
        });
        register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PritatixSDK.getInstance().register(null);
            }
        });

        findGm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Uses the not-logged-in help entry, since no account is signed in on this page.
                PritatixSDK.getInstance().helperUnLogin(null);
            }
        });
        if(mScreenOrientation==Configuration.ORIENTATION_PORTRAIT) {
            iv_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(mDialog!=null) {
                        mDialog.dismissAllowingStateLoss();
                    }
                    cancleLoginCallback();
                }
            });

            iv_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(mDialog!=null) {
                        mDialog.dismissAllowingStateLoss();
                    }
                    cancleLoginCallback();
                }
            });
        }
        // Each rebuilt login page starts without a popup, so a dropdown bound to the previous
        // page's EditTexts is never reused.
        mPopupWindow =null;
        push_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The first tap builds and shows the popup; later taps toggle it between hidden
                // and shown under the username field.
                if(mPopupWindow != null){
                    if(mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                        mPopupWindow.setFocusable(false);
                    }else{
                        mPopupWindow.showAsDropDown(username,-20,0);
                    }
                }else {
                    popupWindow(username, password);
                }
            }
        });

        image_person_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is a field, so taps accumulate across rebuilds of the login page
                // until it reaches 10.
                testCount=testCount+1;
                if(testCount>=10) {
                    String version = PropertiesUtil.getPropertiesValue("hotfixVersion");
                    SharedPreferences sp = mActivity.getSharedPreferences("PatchInfo", Activity.MODE_PRIVATE);
                    String patchVersion = sp.getString("version", null);
                    if (patchVersion != null) {
                        // Replaces the last dot segment with the stored patch version, for example
                        // "1.2.3" with patch "5" gives "1.2.5". With no dot, lastIndexOf is -1,
                        // temp is empty and the patch version alone is shown.
                        String temp = version.substring(0, version.lastIndexOf(".") + 1);
                        version = temp + patchVersion;
                    }
                    Toast.makeText(mActivity, "v" + version, Toast.LENGTH_SHORT).show();
                    testCount=0;
                }
            }
        });
    }
    /**
     * 显示联系客服
     */
    public void showHelpPage() {
        View telView = null;
        // Reads mGmPhoneNum at call time, so a value set by an earlier initConfig is what gets
        // displayed.
        String gmPhone = mGmPhoneNum;
        Resources resources = mActivity.getResources();
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            final int tel_view_portrait = resources.getIdentifier("gm_contact_portrait", "layout", mActivity.getPackageName());
            telView = View.inflate(mActivity.getApplicationContext(), tel_view_portrait, null);

        } else {
            final int tel_view_landscape = resources.getIdentifier("gm_contact_landscape", "layout", mActivity.getPackageName());
            telView = View.inflate(mActivity.getApplicationContext(), tel_view_landscape, null);

        }
        final int tel_number = resources.getIdentifier("telNum", "id", mActivity.getPackageName());
        int tel_back = resources.getIdentifier("left_gm", "id", mActivity.getPackageName());
        final TextView telNumText = (TextView) telView.findViewById(tel_number);
        ImageView telBackBtn = (ImageView) telView.findViewById(tel_back);
        telNumText.setText(gmPhone);
        final FragmentManager fm = mActivity.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A separate dialog that is not stored in mDialog, so dismiss() leaves it alone and the
        // login dialog stays underneath.
        final CustomDialog telNumDialog = CustomDialog.newInstance(1);
        telNumDialog.setContentView(telView);
        transaction.add(telNumDialog, "telDialog");
        transaction.commitAllowingStateLoss();
        telBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(telNumDialog != null) {
                    // The back arrow closes only this help dialog.
                    telNumDialog.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Closes only the home or login dialog; the help dialog and the dropdown are unaffected.
     */
    public void dismiss() {
        if(mDialog!=null) {
            mDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示下拉历史记录列表
     */
    public void popupWindow(final EditText username,final  EditText password) {
        // The history list is read once when the popup is built; item clicks later index into this
        // same list.
        final List<String> list = PritatixUserManager.getInstance().getUserHistoryList(mActivity);
        Resources resources = mActivity.getResources();
        int popupwindow = resources.getIdentifier("popupwindow", "layout", mActivity.getPackageName());
        int user_list = resources.getIdentifier("user_list", "layout", mActivity.getPackageName());
        int user_name = resources.getIdentifier("user_name", "id", mActivity.getPackageName());
        int listView1 = resources.getIdentifier("listView1", "id", mActivity.getPackageName());
        View view = LayoutInflater.from(mActivity).inflate(popupwindow, null);
        ListView listView = (ListView) view.findViewById(listView1);
        DeleteableListAdapter deleteableListAdapter=new DeleteableListAdapter(mActivity, user_list, user_name, list);
        deleteableListAdapter.setDeleteListener(new DeleteableListAdapter.OnDeleteListener() {
            @Override
            public void delete(String name) {
                // The deletion goes to the user manager's stored history.
                PritatixUserManager.getInstance().deleteByUsername(mActivity,name);
            }
        });
        deleteableListAdapter.setNeedConfirm(true);
        listView.setAdapter(deleteableListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i indexes the list captured when the popup was created.
                String name = list.get(i);

                // Fills both fields from the stored password for the chosen name, then closes the
                // dropdown.
                String pwd = PritatixUserManager.getInstance().getPassword(mActivity, name);
                password.setText(pwd);
                username.setText(name);
                mPopupWindow.dismiss();
            }
        });
        // Width matches the username field, and the height is 300 pixels.
        mPopupWindow = new PopupWindow(view, username.getWidth(),300);
        mPopupWindow.setFocusable(true);
        // A background drawable is set because, on older platform versions, a PopupWindow without
        // one does not close on outside touches or the back key.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown under the username field, shifted 20 pixels left.
        mPopupWindow.showAsDropDown(username,-20,0);
    }


    /**
     * 取消登录
     */
    public void cancleLoginCallback() {
        // Without a handler the cancel is silently dropped.
        if(mHandler != null){
            Message msg = mHandler.obtainMessage(BaseConstantUtil.MSG_LOGIN_FAIL);
            Bundle bd = new Bundle();
            // Reports status "2" with isAuto false and a login-cancelled memo, so the receiver can
            // tell a user cancel from an automatic login failure.
            bd.putString("status", "2");
            bd.putBoolean("isAuto", false);
            bd.putString("memo", "登录取消");
            msg.setData(bd);
            mHandler.sendMessage(msg);
        }
    }
}

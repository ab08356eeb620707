/*
 * Drives Android runtime permission requests from a bitmask in which each set bit selects one
 * entry of requestPermissions. requestPermission drops permissions that are already granted or not
 * declared in the manifest. It then either calls back at once or asks the system, optionally after
 * a reminder dialog, and keeps the code, message and callback in static fields. The activity must
 * forward its onRequestPermissionsResult here. That method matches the stored code and then fires
 * the callback, asks again through a rationale dialog, or sends the user to the app's settings
 * page. The remaining methods open individual system settings screens.
 */
package com.pritatix.sdk.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.view.CustomAlertDialog;
import com.pritatix.sdk.view.PermissionRemindDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PermissionUtil {
    private static final String TAG = PermissionUtil.class.getSimpleName();

    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;

    /**
     * Order matters: index i is the permission chosen by bit i of a request code, so this array
     * must line up with the CODE_ constants below.
     */
    private static final String[] requestPermissions = {
        PERMISSION_RECORD_AUDIO,
        PERMISSION_GET_ACCOUNTS,
        PERMISSION_READ_PHONE_STATE,
        PERMISSION_CALL_PHONE,
        PERMISSION_CAMERA,
        PERMISSION_ACCESS_FINE_LOCATION,
        PERMISSION_ACCESS_COARSE_LOCATION,
        PERMISSION_READ_EXTERNAL_STORAGE,
        PERMISSION_WRITE_EXTERNAL_STORAGE,
        PERMISSION_SEND_SMS,
    };

    /**
     * Single-bit flags to OR together into one request code. For example, CODE_CAMERA |
     * CODE_RECORD_AUDIO is 16 | 1 = 17, which selects RECORD_AUDIO and CAMERA.
     */
    public static final int CODE_RECORD_AUDIO = 1 << 0;
    public static final int CODE_GET_ACCOUNTS = 1 << 1;
    public static final int CODE_READ_PHONE_STATE = 1 << 2;
    public static final int CODE_CALL_PHONE = 1 << 3;
    public static final int CODE_CAMERA = 1 << 4;
    public static final int CODE_ACCESS_FINE_LOCATION = 1 << 5;
    public static final int CODE_ACCESS_COARSE_LOCATION = 1 << 6;
    public static final int CODE_READ_EXTERNAL_STORAGE = 1 << 7;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 1 << 8;
    public static final int CODE_SEND_SMS = 1 << 9;

    /**
     * Read as a bitmask by requestPermission, 100 is 64 + 32 + 4, so it selects READ_PHONE_STATE,
     * ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * State of the single pending request. requestPermission writes it just before the system
     * dialog, and onRequestPermissionsResult reads it. A second request made before the first
     * result arrives overwrites it.
     */
    private static PermissionGrant mPermissionGrant;
    private static int mRequestCode;
    private static String mMessage;

    /**
     * @param activity
     * @param requestCode   权限的请求码
     * @param permissionGrant   权限授予后的接口，我们在这里帮您实现权限申请功能
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(final Activity activity, int requestCode, String message, PermissionGrant permissionGrant, boolean showWhich){
        // Below Android 6.0, or when the app targets an older SDK, permissions are not requested
        // at run time, so the outer else branch reports success straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M){    //android 6.0及以上
            if (null == activity){
                return;
            }

            List<String> permissionList = new ArrayList<>();

            // Only bits 0 to 9 are examined, one per array entry. Higher bits in requestCode do
            // not pick permissions, but they remain part of the code passed to the system.
            for (int i = 0; i < requestPermissions.length; i++) {
                if (((requestCode >> i) & 1) == 1) {
                    permissionList.add(requestPermissions[i]);
                }
            }

            List<String> declarePermissionList = null;
            
            // The manifest's requested permissions are read so that permissions the app never
            // declared are not asked for.
            try {
                PackageInfo requestedPermission = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                String[] permissionsStr = requestedPermission.requestedPermissions;
                declarePermissionList = Arrays.asList(permissionsStr);
            }
            catch (PackageManager.NameNotFoundException e1) {
                e1.printStackTrace();
            }

            Iterator<String> iterator = permissionList.iterator();
            String permission;
            while (iterator.hasNext()) {
                permission = iterator.next();
                int checkPermission = activity.checkSelfPermission(permission);
                // If the package lookup failed, the declared list stays null and every permission
                // is removed, which leads to the granted callback below.
                if (checkPermission == PackageManager.PERMISSION_GRANTED || declarePermissionList == null || !declarePermissionList.contains(permission)) { // 已经拥有或未在清单中声明
                    iterator.remove();
                }
            }

            if (permissionList.size() > 0) {
                String[] permissions = new String[permissionList.size()];
                int i = 0;
                for (String s : permissionList) {
                    permissions[i++] = s;
                }

                // Saved only on this path, because only here will a system result come back to
                // onRequestPermissionsResult.
                mRequestCode = requestCode;
                mMessage = message;
                mPermissionGrant = permissionGrant;
                if (showWhich) {
                    PermissionRemindDialog dialog = new PermissionRemindDialog();
                    dialog.show(activity, permissions, new Callable() {
                        @Override
                        public void call(Object result) {
                            // The system request starts only once PermissionRemindDialog invokes
                            // this callback, and the result value it passes is not used. With
                            // showWhich false, the system dialog appears immediately instead.
                            activity.requestPermissions(permissions, requestCode);
                        }
                    });
                } else {
                    activity.requestPermissions(permissions, requestCode);
                }
            } else {    //说明权限都已经通过，可以做你想做的事情去
                // Nothing is left to ask for, either because everything was already granted or
                // because nothing selected was declared. The callback therefore runs
                // synchronously, and no static state is stored.
                permissionGrant.onPermissionGranted(requestCode);
            }
        } else {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }

    /**
     * Convenience overload that asks the system directly, without the reminder dialog.
     */
    public static void requestPermission(final Activity activity, int requestCode, String message, PermissionGrant permissionGrant){
        requestPermission(activity, requestCode, message, permissionGrant, false);
    }

    /**
     * 请求权限结果，对应Activity中的onRequestPermissionsResult()方法。
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static  void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        // The bitmask itself is the system request code, so results for any other code are ignored
        // here, and so are the empty results of an interrupted request, which grant nothing.
        if (requestCode == mRequestCode && grantResults.length > 0) {
            boolean isGrant = true;
            // Every result must be granted.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                }
            }
            if (isGrant) {
                if (mPermissionGrant != null) {
                    mPermissionGrant.onPermissionGranted(requestCode);
                }
            } else {
                // The rationale flag stays true only if the system wants a rationale for every
                // returned permission. A single permission for which it no longer shows its own
                // dialog switches to the settings path.
                boolean showRationale = true;
                for(int i = 0; i < permissions.length; i++) {
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        showRationale = false;
                    }
                }
                
                if (showRationale) {    // 应用再没有询问[不再显示选项]时，需要增加提示让用户去开启
                    showRationale(activity, requestCode, mMessage, permissions);
                }
                else {
                    // The settings reminder text is the stored message followed by the
                    // lt_set_permission_msg string, with XXX replaced by the gameName property.
                    // getPropertiesValue returns an empty string for a missing key, so in that
                    // case XXX is simply removed.
                    String gameName = PropertiesUtil.getPropertiesValue("gameName");
                    gotoPermissionSettingRemind(activity, mMessage + ResUtil.getString(activity, "lt_set_permission_msg").replace("XXX", gameName), permissions);
                }
            }
        }
    }

    /**
     * 权限通过后的回调方法
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Shows the message in a dialog whose confirm button asks the system again with the same
     * permissions and request code. The answer therefore comes back through
     * onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void showRationale(final Activity activity, final int requestCode, final String message, final String[] permissions) {
        showPermissionsMessage(activity, message,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.requestPermissions(permissions, requestCode);
                }
            });
    }
    /**
     * Builds a CustomAlertDialog with one positive button, labelled from the lt_confirm_text
     * string resource.
     */
    private static void showPermissionsMessage(Activity context, String message, DialogInterface.OnClickListener okListener) {
        new CustomAlertDialog(context)
            .setMessage(message)
            .setPositiveButton(ResUtil.getString(context, "lt_confirm_text"), okListener)
            .create().show();
    } 
    
    
    @TargetApi(Build.VERSION_CODES.M)
    public static void checkDrawOverlays(Activity activity) {
        // Opens the overlay-permission screen for this package only when drawing over other apps
        // is not yet allowed. The result arrives in the activity's onActivityResult with request
        // code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) { // 没有悬浮窗权限时跳转到设置页
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, 1);
            }
        }
    }
    
    /**
     * Unlike checkDrawOverlays, this opens the write-settings screen on every call from Android
     * 6.0 up, without checking the current state. It uses request code 2.
     */
    public static void checkWriteSetting(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 2);
        }
    }
    
    /**
     * Opens this app's details page in system settings, where the user can change permissions. It
     * uses request code 3.
     */
    public static void gotoPermissionSetting(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse( "package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 3);
        }

    }
    
    /**
     * Used when the system will no longer show its own dialog. Confirming opens the settings page
     * and shows a long toast with the lt_request_permission_msg2 string.
     */
    public static void gotoPermissionSettingRemind(final Activity activity, String remindMess, final String[] permissions) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gotoPermissionSetting(activity);

                Toast.makeText(activity, ResUtil.getString(activity, "lt_request_permission_msg2"), Toast.LENGTH_LONG).show();
            }
        };

        new CustomAlertDialog(activity).setMessage(remindMess)
            .setPositiveButton(ResUtil.getString(activity, "lt_setting_text"), okListener)
            .create().show();
    }
}

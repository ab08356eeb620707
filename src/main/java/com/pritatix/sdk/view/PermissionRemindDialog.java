/*
 * Shows a non-cancelable dialog that lists the requested permissions as icon-and-name tiles, and
 * when its one button is pressed it closes and invokes a callback. The constructor fixes the
 * layout, the size ratios and the view listener. show stores the permissions and the callback and
 * adds the fragment. When the view is created, the listener wires the button and fills the grid
 * with one tile per permission.
 */
package com.pritatix.sdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.util.ResUtil;

public class PermissionRemindDialog extends CustomScaleDialog {
    private String[] mPermissions;
    private Callable mCallback;
    public PermissionRemindDialog() {
        super();
        this.setContentView("permission_remind_dialog", true);
        // Portrait is 80% wide and landscape 70% wide; the -1 heights wrap the content.
        this.setLayoutRatio(0.8f, -1f, 0.7f, -1f);
        this.setOnCreateViewListener(new IOnCreateViewListener() {
            @Override
            public void setViewAction(View view, int screenOrientation) {
                initViewAction(view, screenOrientation);
            }
        });
    }

    public void show(Activity activity, String[] permissions, Callable callback) {
        mCallback = callback;
        mPermissions = permissions;
        this.setCancelable(false); //不让点边框其他区域，key
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added through a transaction with commitAllowingStateLoss rather than
        // DialogFragment.show, so calling this after the activity has saved its state does not
        // throw.
        fragmentTransaction.add(this, "permissionRemindDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean hasContent() {
        // The permissions (and the callback) come with show, not with the constructor.
        return super.hasContent() && mPermissions != null;
    }

    @Override
    public void dismiss() {
        // Routed to the state-loss variant so closing from the button does not fail when the
        // activity's state is already saved.
        dismissAllowingStateLoss();
    }

    private void initViewAction(View view, int screenOrientation) {
        Activity activity = getActivity();
        int id;
        id = ResUtil.getResId(activity, "id", "btn_next");
        Button button = (Button) view.findViewById(id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then calls back with null.
                dismiss();
                if(mCallback != null) mCallback.call(null);
            }
        });

        id = ResUtil.getResId(activity, "id", "grid_view");
        GridView gridView = (GridView) view.findViewById(id);
        //设置列数，以此适应横竖屏
        if(screenOrientation == 0){
            // Landscape uses up to 4 columns. Portrait gives 1 column for one permission, 2 for
            // two, and 2 for three or more.
            gridView.setNumColumns(mPermissions.length < 4 ? mPermissions.length : 4);
        }else gridView.setNumColumns(mPermissions.length < 3 ?mPermissions.length : 2);

        int itemid = ResUtil.getResId(activity, "layout", "image_text");
        String[] nameList = new String[mPermissions.length];
        int[] iconIdList = new int[mPermissions.length];
        NameIcon nameIcon = null;
        // One tile per entry, in the given order. Both storage permissions map to the same name
        // and icon, so requesting both shows two identical tiles.
        for(int i=0; i<mPermissions.length; i++){
            nameIcon = getPermissionNameIcon(mPermissions[i]);
            nameList[i] = nameIcon.name;
            iconIdList[i] = nameIcon.iconId;
        }
        gridView.setClickable(false); //禁用该gridView，使通过该adapter生成的view不能被点击
        PresentListAdapter itemAdapter = new PresentListAdapter(activity, itemid, nameList, iconIdList);
        gridView.setAdapter(itemAdapter);
    }

    private NameIcon getPermissionNameIcon(String permission){
        NameIcon nameIcon = new NameIcon();
        // Any permission other than the three handled here leaves name null and iconId 0.
        if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)|| permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
            nameIcon.name = ResUtil.getString(getActivity(), "lt_storage_permission_name");
            nameIcon.iconId = ResUtil.getResId(getActivity(), "drawable", "icon_storage");
        }else if(permission.equals(Manifest.permission.READ_PHONE_STATE)){
            nameIcon.name = ResUtil.getString(getActivity(), "lt_state_permission_name");
            nameIcon.iconId = ResUtil.getResId(getActivity(), "drawable", "icon_equipment");
        }
        return nameIcon;
    }

    /**
     * Holds one tile's label text and drawable id.
     */
    class NameIcon{
        String name;
        int iconId;
    }
}

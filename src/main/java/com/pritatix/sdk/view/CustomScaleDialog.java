/*
 * Shows a frameless dialog fragment whose layout resource is found by name and whose window size
 * is a fraction of the screen. The caller sets the layout name, the four size ratios and an
 * optional listener before the fragment is shown. onCreateView then measures the display, picks
 * the orientation, turns the ratios into pixel, wrap or match sizes kept in mWidth and mHeight,
 * inflates the layout and hands the view to the listener. onStart runs after the view exists and
 * applies those stored sizes to the window. Subclasses extend hasContent to say which data the
 * view needs.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pritatix.sdk.util.ResUtil;

/**
 * android自定义dialog基类
 *
 */
public class CustomScaleDialog extends DialogFragment {
    /**
     * Called once per inflation with the new content view and the orientation code, so a caller or
     * subclass can bind its views before the view is returned.
     */
    public interface IOnCreateViewListener {
        void setViewAction(View view, int screenOrientation);
    }

    private String mContentViewName;
    private IOnCreateViewListener mOnCreateViewListener;

    /**
     * A ratio at or below 0 means WRAP_CONTENT, at or above 1 means MATCH_PARENT, and anything
     * between is that fraction of the screen side. By default the portrait height wraps its
     * content.
     */
    private float mPortraitWidthRatio = 0.9f;
    private float mPortraitHeightRatio = 0.0f;
    private float mLandscapeWidthRatio = 0.7f;
    private float mLandscapeHeightRatio = 0.7f;
    /**
     * Filled by onCreateView and read by onStart; both are 0 until onCreateView runs.
     */
    private int mWidth, mHeight;

    private boolean isAutoAdaptLayout = false;//是否使用自适应的layout布局，true则自动适应所以屏幕方向，false则按布局命名适配
    protected int mScreenOrientation; //0 横屏，1 竖屏
    public CustomScaleDialog(){
        super();
        // A theme of 0 leaves the theme to the default that DialogFragment uses for
        // STYLE_NO_FRAME.
        this.setStyle(STYLE_NO_FRAME,0);
    }

    /**
     * 设置布局
     * @param contentViewName 布局名
     */
    public void setContentView(String contentViewName,boolean isAuto){
        // With isAuto true, the name is loaded as is for both orientations. With false,
        // onCreateView appends _portrait or _landscape, so both variants must exist.
        isAutoAdaptLayout = isAuto;
        mContentViewName = contentViewName;
    }

    /**
     * 设置布局大小比例
     * @param portraitWidthRatio 竖屏宽度比例
     * @param portraitHeightRatio 竖屏高度比例
     * @param landscapeWidthRatio 横屏宽度比例
     * @param landscapeHeightRatio 横屏高度比例
     */
    public void setLayoutRatio(float portraitWidthRatio, float portraitHeightRatio, float landscapeWidthRatio, float landscapeHeightRatio){
        // The ratios are read only in onCreateView, so a change made after the view exists takes
        // effect on the next view creation.
        mPortraitWidthRatio = portraitWidthRatio;
        mPortraitHeightRatio = portraitHeightRatio;
        mLandscapeWidthRatio = landscapeWidthRatio;
        mLandscapeHeightRatio = landscapeHeightRatio;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Applies the sizes computed in onCreateView, which the fragment lifecycle runs before
            // onStart.
            window.setLayout(mWidth, mHeight);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system through the no-argument constructor, the dialog lacks what its
        // caller set: it closes rather than inflate nothing or show an empty view.
        if (!hasContent()) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    /**
     * Whether the caller has set what the view needs; a subclass adds the data it shows.
     */
    protected boolean hasContent() {
        return mContentViewName != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A square display, with equal sides, falls to the portrait branch. Example: a 2340x1080
        // display with the default 0.7 landscape ratios gives a 1638x756 window.
        if(dm.widthPixels > dm.heightPixels) { //横屏
            mScreenOrientation = 0;
            if(mLandscapeWidthRatio <= 0f)  mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            else if(mLandscapeWidthRatio >= 1f) mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            else mWidth = (int)(dm.widthPixels * mLandscapeWidthRatio);

            if(mLandscapeHeightRatio <= 0f) mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            else if(mLandscapeHeightRatio >= 1f) mHeight = WindowManager.LayoutParams.MATCH_PARENT;
            else mHeight = (int)(dm.heightPixels * mLandscapeHeightRatio);
        }
        else { //竖屏
            // Example: a 1080x2340 display with the default 0.9 width ratio gives 972 px wide, and
            // the height ratio of 0 gives WRAP_CONTENT.
            mScreenOrientation = 1;
            if(mPortraitWidthRatio<=0f) mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
            else if(mPortraitWidthRatio >= 1f) mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            else mWidth = (int)(dm.widthPixels * mPortraitWidthRatio);

            if(mPortraitHeightRatio<=0f) mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            else if(mPortraitHeightRatio >= 1f) mHeight = WindowManager.LayoutParams.MATCH_PARENT;
            else mHeight = (int)(dm.heightPixels * mPortraitHeightRatio);
        }

        int id;
        Activity activity = getActivity();
       // Example: the name dialog in portrait with isAuto false resolves the layout
       // dialog_portrait.
       if(isAutoAdaptLayout)id = ResUtil.getResId(activity, "layout", mContentViewName);
       else{
           if(mScreenOrientation == 1) id = ResUtil.getResId(activity, "layout", mContentViewName + "_portrait");
           else id = ResUtil.getResId(activity, "layout", mContentViewName + "_landscape");
       }
        View contentView = View.inflate(activity, id, null);

        // The listener sees the view before it is returned, so its bindings are in place when the
        // fragment attaches the view.
        if(mOnCreateViewListener != null) mOnCreateViewListener.setViewAction(contentView, mScreenOrientation);

        return contentView;
    }

    public void setOnCreateViewListener(IOnCreateViewListener onCreateViewListener){
        mOnCreateViewListener = onCreateViewListener;
    }
}

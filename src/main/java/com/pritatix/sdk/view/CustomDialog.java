/*
 * Hosts a caller-supplied view as a frameless dialog fragment sized as a fraction of the screen.
 * newInstance stores the type in the arguments, and setContentView must supply the view before the
 * fragment is created. onCreateView picks the width and height from the type and the orientation
 * and returns that view, and onStart then applies the size to the window.
 */
package com.pritatix.sdk.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class CustomDialog extends DialogFragment {
    /**
     * The fragment argument holding the dialog type.
     */
    private static final String ARG_TYPE = "param1";

    public static final int DIALOG_TYPE_NORMAL = 0;
    public static final int DIALOG_TYPE_TEL = 1;

    /**
     * The normal type applies unless the arguments give another.
     */
    private int mType = DIALOG_TYPE_NORMAL;
    /**
     * Zero until onCreateView computes it, along with mHeight; onStart applies both.
     */
    private int mWidth;
    private int mHeight;
    private View mContentView;

    public CustomDialog() {
    }

    public static CustomDialog newInstance(int type) {
        CustomDialog fragment = new CustomDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return fragment;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // onCreateView has already run by this point, so the sizes computed there are the ones
            // applied.
            dialog.getWindow().setLayout(mWidth, mHeight);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
        // Re-created by the system, the dialog has its type back but not the caller's content
        // view: it closes rather than show an empty frame.
        if (mContentView == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        switch (mType) {
        case DIALOG_TYPE_NORMAL:
            // A normal dialog in landscape takes 70% of each dimension; in portrait, for example
            // at 1080x1920, its width is 972 and its height wraps the content.
            if (dm.widthPixels > dm.heightPixels) {
                mWidth = (int) (dm.widthPixels * 0.7);
                mHeight = (int) (dm.heightPixels * 0.7);
            } else {
                mWidth = (int) (dm.widthPixels * 0.9);
                mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            break;
        case DIALOG_TYPE_TEL:
            // The TEL type is smaller: half of each dimension in landscape, and 80% of the width
            // with 30% of the height in portrait.
            if (dm.widthPixels > dm.heightPixels) {
                mWidth = (int) (dm.widthPixels * 0.5);
                mHeight = (int) (dm.heightPixels * 0.5);
            } else {
                mWidth = (int) (dm.widthPixels * 0.8);
                mHeight = (int) (dm.heightPixels * 0.3);
            }
            break;
        // Any unknown type spans the full width and wraps its height.
        default:
            mWidth = WindowManager.LayoutParams.MATCH_PARENT;
            mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
            break;
        }

        // Returns the caller's view as it is; nothing is inflated here.
        return mContentView;
    }
}

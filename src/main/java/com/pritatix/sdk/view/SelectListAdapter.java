/*
 * Shows names and icons as single-choice rows, each with a radio button and a row selected state,
 * and reports a changed choice through a Callable. mSelectPosition holds the chosen index.
 * mSelectViewHolder, mSelectRadio and mSelectText hold the views currently drawn as chosen, so a
 * tap can clear them without a rebind. getView redraws each row from mSelectPosition, marks the
 * default row once when it is first laid out, and keeps the chosen views current as views recycle.
 * The click listener then moves the selection and calls the listener.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pritatix.sdk.callback.Callable;
import com.pritatix.sdk.util.ResUtil;

/**
 * 选择adapter
 */
public class SelectListAdapter extends BaseAdapter {
    private Activity mActivity;
    private String[] mNameList;
    private int[] mIconIdList;
    /**
     * The count comes from the names, else the icons, else is 0; each array present must hold at
     * least that many entries.
     */
    private int mLength;
    private int mResource;
    /**
     * Starts at the default position given to the constructor and changes only when a different
     * row is tapped.
     */
    private int mSelectPosition;
    private int mSelectIconId;
    private int mSelectNameId;
    private int mSelectRadioId;
    private int mRecommendId;
    private Callable<Integer> mSelectChangeListener;
    private TextView mSelectText;
    private RadioButton mSelectRadio;//上次已经选中的的view
    private View mSelectViewHolder; //当前点击的view

    public SelectListAdapter(Activity activity, int resource, String[] nameList, int[] iconIdList, int defaultPosition){
        mActivity = activity;
        mResource = resource;
        mNameList = nameList;
        mIconIdList = iconIdList;
        if(nameList != null) mLength = nameList.length;
        else  if(iconIdList != null) mLength = iconIdList.length;
        mSelectIconId = ResUtil.getResId(activity, "id", "item_icon");
        mSelectNameId = ResUtil.getResId(activity, "id", "item_name");
        // Row view ids are resolved by name; any missing view is null and skipped in getView.
        mSelectRadioId = ResUtil.getResId(activity, "id", "radio_btn");
        mRecommendId = ResUtil.getResId(activity, "id", "recommend_img");
        mSelectPosition = defaultPosition;
    }

    static private class ViewHolder {
        public ImageView icon;
        public TextView textView;
        public RadioButton radioButton;
        public ImageView recommendImg;
        /**
         * The text colors the layout gave the row, saved at inflation so an unselected row can
         * return to them after being drawn black.
         */
        public ColorStateList textColors;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public Object getItem(int item) {
        return item;
    }

    @Override
    public int getCount() {
        return mLength;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = mActivity.getLayoutInflater().inflate(mResource, null);
            holder.icon = (ImageView) view.findViewById(mSelectIconId);
            holder.textView = (TextView) view.findViewById(mSelectNameId);
            holder.radioButton = (RadioButton) view.findViewById(mSelectRadioId);
            holder.recommendImg = (ImageView) view.findViewById(mRecommendId);
            if (holder.textView != null) holder.textColors = holder.textView.getTextColors();
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        if (holder.icon != null && mIconIdList != null){
            holder.icon.setImageResource(mIconIdList[position]);
        }

        if (holder.textView != null && mNameList != null){
            holder.textView.setText(mNameList[position]);
        }

        // A recycled view shows this position's state, not that of the row it showed before.
        boolean selected = position == mSelectPosition;
        view.setSelected(selected);
        if (holder.radioButton != null){
            // The radio only mirrors the row's state; taps are handled by the row's click
            // listener.
            holder.radioButton.setClickable(false);
            holder.radioButton.setChecked(selected);
        }
        if (holder.textView != null){
            holder.textView.setTextColor(selected ? ColorStateList.valueOf(Color.BLACK) : holder.textColors);
        }
        // Once the default row is marked, the selected row's current view is the one a tap resets.
        if (selected && mSelectViewHolder != null){
            mSelectViewHolder = view;
            mSelectRadio = holder.radioButton;
            mSelectText = holder.textView;
        }

        // Runs at most once, while no chosen view is tracked. The default row is recognised when
        // the parent holds exactly mSelectPosition children, meaning the rows before it are laid
        // out. Example: with default 2, rows 0 and 1 are children when row 2 is built, so
        // childCount is 2 and the row is marked.
        if(mSelectViewHolder == null && position == mSelectPosition && parent.getChildCount() == mSelectPosition){//给默认的item选择器添加背景
            mSelectViewHolder = view;
            // Sets the selected state on the same view again 200 ms later.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSelectViewHolder.setSelected(true);
                }
            }, 200);
            if (holder.radioButton != null){
                holder.radioButton.setChecked(true);
                mSelectRadio = holder.radioButton;
            }
            if (holder.textView != null){
                holder.textView.setTextColor(Color.BLACK);
                mSelectText = holder.textView;
            }
        }

        if (holder.recommendImg != null){
            // Only the first row shows the recommend image; INVISIBLE keeps the image's space in
            // the other rows.
            if(position==0){
                holder.recommendImg.setVisibility(View.VISIBLE);
            }else {
                holder.recommendImg.setVisibility(View.INVISIBLE);
            }
        }

        final ViewHolder finalHolder = holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the chosen row does nothing, so the listener hears only real changes.
                if (position != mSelectPosition) {
                    if (mSelectViewHolder != null) {
                        mSelectViewHolder.setSelected(false);
                    }
                    mSelectViewHolder = v;
                    v.setSelected(true);
                    // The radio is swapped only when both the tracked radio and the tapped row's
                    // radio exist.
                    if(mSelectRadio != null && finalHolder.radioButton != null){
                        mSelectRadio.setChecked(false);
                        finalHolder.radioButton.setChecked(true);
                        mSelectRadio = finalHolder.radioButton;
                    }
                    if(mSelectText != null && finalHolder.textView != null){
                        // The previous text takes the default color of the tapped row's colors.
                        // Those colors still hold the layout color at this point, because that row
                        // was not chosen. The tapped text then turns black.
                        mSelectText.setTextColor(finalHolder.textView.getTextColors().getDefaultColor());
                        finalHolder.textView.setTextColor(Color.BLACK);
                        mSelectText =  finalHolder.textView;
                    }
                    // Stored before the callback, so a rebind triggered by the listener draws the
                    // new choice.
                    mSelectPosition = position;
                    if (mSelectChangeListener != null){
                        // Called with the tapped position; for example, tapping the fourth row
                        // passes 3.
                        mSelectChangeListener.call(position);
                    }
                }
            }
        });
        return view;
    }

    public void setOnSelectChangeListener(Callable<Integer> listener){
        mSelectChangeListener = listener;
    }
}

/*
 * Turns parallel arrays of names and drawable ids into display-only rows of a given layout. The
 * row count comes from the name array, else the icon array, else is 0. Each row shows the entry at
 * its position from whichever arrays are present, and rows reuse a ViewHolder kept in the view's
 * tag.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatix.sdk.util.ResUtil;

/**
 * 展示adapter
 */
public class PresentListAdapter extends BaseAdapter {

    public PresentListAdapter(Activity activity, int resource, String[] nameList, int[] iconIdList){
        mActivity = activity;
        mResource = resource;
        mNameList = nameList;
        mIconIdList = iconIdList;
        // When present, both arrays must be at least as long as the count, because getView indexes
        // them by position.
        if(nameList != null) mLength = nameList.length;
        else  if(iconIdList != null) mLength = iconIdList.length;
        // View ids are resolved by fixed names, so the row layout needs item_icon and item_name. A
        // missing view stays null and is skipped in getView.
        mIconId = ResUtil.getResId(activity, "id", "item_icon");
        mNameId = ResUtil.getResId(activity, "id", "item_name");
    }

    private Activity mActivity;
    private int mResource;
    private String[] mNameList;
    private int[] mIconIdList;
    private int mLength;
    private int mIconId;
    private int mNameId;

    class ViewHolder {
        public ImageView icon;
        public TextView textView;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public Object getItem(int item) {
        // Returns the position itself, boxed, not the name.
        return item;
    }

    @Override
    public int getCount() {
        return mLength;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if(view == null){
            view = mActivity.getLayoutInflater().inflate(mResource, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(mIconId);
            holder.textView = (TextView) view.findViewById(mNameId);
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
        return view;
    }
}

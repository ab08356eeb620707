/*
 * Lists strings with a delete button on each row and removes the tapped row's string from the
 * adapter, optionally after a confirm dialog. getView binds the text and wires the button. A tap
 * resolves the item at that position, then either deletes it at once or builds a CustomAlertDialog
 * whose positive button deletes it. Each deletion updates the adapter first and then reports the
 * string to the OnDeleteListener, if one is set.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatix.sdk.util.ResUtil;

import java.util.List;

public class DeleteableListAdapter extends ArrayAdapter<String> {
    /**
     * Receives the removed string after the adapter has already dropped it.
     */
    public interface OnDeleteListener {
        public void delete(String item);
    }

    private Activity mActivity;
    private int textViewId;
    private int delButtonId;
    private int mResource;
    private List<String> mList;
    private OnDeleteListener mOnDeleteListener;
    private boolean mNeedConfirm = false;
    /**
     * View holder for the views we need access to
     */
    private static class ViewHolder {
        public TextView textView;
        public ImageView delBtn;
    }

    public DeleteableListAdapter(Activity activity, int resource, int textViewResourceId, List<String> objects) {
        super(activity, resource, textViewResourceId, objects);
        // The delete button id is looked up by the fixed name user_del in the app's package,
        // whatever row layout is passed, so the row layout needs a view with that id.
        delButtonId = activity.getResources().getIdentifier("user_del", "id", activity.getPackageName());
        mActivity = activity;
        this.textViewId = textViewResourceId;
        this.mResource = resource;
        this.mList = objects;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Rows are inflated without a parent. The holder keeps the two looked-up views so
            // recycled rows skip findViewById.
            convertView = mActivity.getLayoutInflater().inflate(mResource, null);
            holder.textView = (TextView) convertView.findViewById(textViewId);
            holder.delBtn = (ImageView) convertView.findViewById(delButtonId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(mList.get(position));


        // A new listener is set on every bind, so a recycled row's button acts on its current
        // position, not the one it first showed.
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at tap time, so it reflects deletions made since the row was
                // bound.
                final String item = mList.get(position); // Get the current item from the ListAdapter
                if (mNeedConfirm) {
                    CustomAlertDialog builder = new CustomAlertDialog(mActivity);
                    builder.setTitle(ResUtil.getString(mActivity,"lt_hint_text"));
                    builder.setMessage(ResUtil.getString(mActivity,"lt_delete_msg"));
                    builder.setPositiveButton(ResUtil.getString(mActivity,"lt_delete_text"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteItem(item);
                            if (mOnDeleteListener != null) {
                                mOnDeleteListener.delete(item);
                            }
                        }
                    });
                    // Cancel only closes the dialog; nothing is removed or reported.
                    builder.setNegativeButton(ResUtil.getString(mActivity,"lt_cancel_text"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.create().show();
                } else {
                    deleteItem(item);
                    if (mOnDeleteListener != null) {
                        mOnDeleteListener.delete(item);
                    }
                }
            }
        });
        return convertView;
    }

    public void deleteItem(String item) {
        // ArrayAdapter.remove drops the first equal string, so when strings repeat, the first
        // match is the one removed.
        remove(item);
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        mOnDeleteListener = deleteListener;
    }

    /**
     * Defaults to false, so taps delete at once.
     */
    public void setNeedConfirm(boolean needConfirm) {
        mNeedConfirm = needConfirm;
    }
}

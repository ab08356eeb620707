/*
 * Wraps AlertDialog.Builder so that dialogs use the custom_alert_dialog layout when the app
 * provides it. If that layout resource is found, the title, message and button setters write into
 * the inflated view, and create() builds a separate AlertDialog with the AlertDialog style, wires
 * the stored button names and listeners, and attaches the view. If it is not found, every
 * overridden setter and create() fall back to the stock builder. Settings made through builder
 * methods not overridden here reach only the stock path, never the custom dialog.
 */
package com.pritatix.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pritatix.sdk.util.ResUtil;

public class CustomAlertDialog extends AlertDialog.Builder {
   private Activity mActivity;
   private View mView;
   private AlertDialog mAlertDialog;
   private String mPositiveBtnName;
   private String mNegativeBtnName;
   private DialogInterface.OnClickListener mPositiveBtnListener;
   private DialogInterface.OnClickListener mNegativeBtnListener;

   public CustomAlertDialog(Activity context) {
      super(context);

      mActivity = context;
      // A resource id of 0 means the layout is absent; mView then stays null, and that selects the
      // stock path in every method below.
      int view_id = ResUtil.getResId(mActivity, "layout", "custom_alert_dialog");
      if (view_id>0) {
         mView = View.inflate(context, view_id, null);
      }
   }

   public CustomAlertDialog(Activity context, int theme) {
      super(context, theme);

      mActivity = context;
      int view_id = ResUtil
            .getResId(mActivity, "layout", "custom_alert_dialog");
      if (view_id>0) {
         mView = View.inflate(context, view_id, null);
      }
   }

   public AlertDialog.Builder setTitle(CharSequence title) {
      if (mView != null) {
         int view_id = ResUtil.getResId(mActivity, "id", "alertdialog_title");
         View titleView = mView.findViewById(view_id);
         // The title block and the divider are made visible only here, when a title is set.
         titleView.setVisibility(View.VISIBLE);

         int title_id = ResUtil.getResId(mActivity, "id",
               "alertdialog_title_text");
         TextView titleText = ((TextView) titleView.findViewById(title_id));
         titleText.setText(title);
         
         int divide_id = ResUtil.getResId(mActivity, "id", "alertdialog_divide");
         View divideView = mView.findViewById(divide_id);
         divideView.setVisibility(View.VISIBLE);
         
      } else {
         super.setTitle(title);
      }
      return this;
   }

   public AlertDialog.Builder setMessage(CharSequence message) {
      if (mView != null) {
         int message_id = ResUtil.getResId(mActivity, "id",
               "alertdialog_message");
         TextView view = (TextView) mView.findViewById(message_id);
         view.setText(message);

         // The message's single-line pixel width becomes the dialog's minimum width, capped at
         // half the screen width in landscape or 70% in portrait; on a 1920x1080 landscape screen,
         // a 1200-pixel message is capped at 960.
         int textWidth = (int) view.getPaint()
               .measureText(message.toString());

         DisplayMetrics dm = new DisplayMetrics();
         mActivity.getWindowManager()
               .getDefaultDisplay().getMetrics(dm);
         if (dm.widthPixels > dm.heightPixels) {
            // The compound assignment casts the scaled value back to int and drops any fraction.
            dm.widthPixels *= 0.5;
         } else {
            dm.widthPixels *= 0.7;
         }
         if (textWidth > dm.widthPixels) {
            textWidth = dm.widthPixels;
         }

         mView.setMinimumWidth(textWidth);
      } else {
         super.setMessage(message);
      }
      return this;
   }

   public AlertDialog.Builder setNegativeButton(CharSequence text,
         final DialogInterface.OnClickListener listener) {
      if (mView != null) {
         // In custom mode the name and listener are only stored until create() attaches them; text
         // must not be null, since toString is called on it.
         mNegativeBtnName = text.toString();
         mNegativeBtnListener = listener;
      } else {
         super.setNegativeButton(text, listener);
      }
      return this;
   }

   public AlertDialog.Builder setPositiveButton(CharSequence text,
         final DialogInterface.OnClickListener listener) {
      if (mView != null) {
         // Stored like the negative button; text must not be null, since toString is called on it.
         mPositiveBtnName = text.toString();
         mPositiveBtnListener = listener;
      } else {
         super.setPositiveButton(text, listener);
      }
      return this;
   }

   public AlertDialog create() {
      if (mView != null) {
         int style = ResUtil.getResId(mActivity, "style", "AlertDialog");
         // A new builder is used, so the dialog carries the AlertDialog style but none of this
         // builder's own state.
         mAlertDialog = new AlertDialog.Builder(mActivity, style).create();

         // Setting both names selects the two-button panel; setting one or none falls through to
         // the single button.
         if (mPositiveBtnName != null && mNegativeBtnName != null) {
            int positiveButtonId = ResUtil.getResId(mActivity, "id",
                  "btn_positive");
            Button positiveButton = (Button) mView.findViewById(
                  positiveButtonId);
            positiveButton.setText(mPositiveBtnName);
            positiveButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (mPositiveBtnListener != null) {
                     mPositiveBtnListener.onClick(mAlertDialog,
                           DialogInterface.BUTTON_POSITIVE);
                  }
                  // The listener runs first and the dialog is then dismissed, so it closes after
                  // every click whatever the listener does.
                  mAlertDialog.dismiss();
               }
            });

            int negativeButtonId = ResUtil.getResId(mActivity, "id",
                  "btn_negative");
            Button negativeButton = (Button) mView.findViewById(
                  negativeButtonId);
            negativeButton.setText(mNegativeBtnName);
            negativeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (mNegativeBtnListener != null) {
                     mNegativeBtnListener.onClick(mAlertDialog,
                           DialogInterface.BUTTON_NEGATIVE);
                  }
                  mAlertDialog.dismiss();
               }
            });
         } else {
            int buttonId = ResUtil.getResId(mActivity, "id", "btn_single");
            Button button = (Button) mView.findViewById(buttonId);
            String buttonName;
            // The label is the positive name, else the negative name, else the lt_confirm_text
            // string resource.
            if (mPositiveBtnName != null) {
               buttonName = mPositiveBtnName;
            } else {
               buttonName = mNegativeBtnName;
            }
            if (buttonName == null) {
               buttonName = ResUtil
                     .getString(mActivity, "lt_confirm_text");
            }
            button.setText(buttonName);
            button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  // Whichever listener was set runs with its own button constant, so a lone
                  // negative button still reports BUTTON_NEGATIVE.
                  if (mPositiveBtnListener != null) {
                     mPositiveBtnListener.onClick(mAlertDialog,
                           DialogInterface.BUTTON_POSITIVE);
                  }
                  if (mNegativeBtnListener != null) {
                     mNegativeBtnListener.onClick(mAlertDialog,
                           DialogInterface.BUTTON_NEGATIVE);
                  }
                  mAlertDialog.dismiss();
               }
            });
            button.setVisibility(View.VISIBLE);

            // Hides the two-button panel so that only the single button shows.
            int btnPanelId = ResUtil.getResId(mActivity, "id", "btn_two");
            ((ViewGroup) mView.findViewById(btnPanelId)).setVisibility(View.GONE);
         }

         // Zero spacing lets the custom layout fill the dialog without the default padding.
         mAlertDialog.setView(mView, 0, 0, 0, 0);
         return mAlertDialog;
      } else {
         return super.create();
      }
   }
}

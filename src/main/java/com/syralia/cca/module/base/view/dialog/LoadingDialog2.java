/*
 * Keeps one shared loading dialog with a spinner, a message line and an optional close button.
 * Each show method builds a new Dialog through createDialog, which replaces the dialog and views
 * held in the fields. dismissDialog, or the dismiss listener, then clears those fields. The show
 * listener starts the spinner turning, and dismissal stops it.
 */
package com.syralia.cca.module.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.module.base.R;

/**
 * 显示圆圈loading
 */
public class LoadingDialog2 {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static LoadingDialog2 instance;
    private static String tag;
    private ImageView spinnerImage;
    private Dialog dialog;
    private TextView messageView;
    private RotateAnimation rotateAnimation;
    private ImageButton closeButton;

    public static LoadingDialog2 getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog2.class) {
                instance = new LoadingDialog2();
            }
        }

        return instance;
    }

    private void initAnimation() {
        // Turns about the image's own centre (0.5, 0.5 of its size) through a full circle every
        // 3000 ms. A repeat count of -1 is Animation.INFINITE, so it loops until cleared.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }


    public Dialog createDialog(Activity context, String message) {
        dialog = new Dialog(context, R.style.Base_Dialog_Common_WithOutCancelOutSide);
        dialog.setContentView(R.layout.base_dialog_loading);
        spinnerImage = (ImageView) dialog.findViewById(R.id.imageView);
        messageView = (TextView) dialog.findViewById(R.id.textView);
        // A null or empty message falls back to the base_loading string.
        messageView.setText(TextUtils.isEmpty(message) ? ResourceUtils.getString(context, R.string.base_loading) : message);
        closeButton = (ImageButton) dialog.findViewById(R.id.ib_close);
        initAnimation();
        // The listeners capture this dialog and spinner instead of reading the fields, because a
        // later createDialog call may already have replaced the fields.
        final Dialog created = dialog;
        final ImageView spinner = spinnerImage;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                spinner.clearAnimation();
                // Clears the fields only while they still point at this dialog, so a dismissal of
                // an older dialog does not drop a newer one.
                if (LoadingDialog2.this.dialog == created) {
                    forgetDialog();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                spinner.startAnimation(rotateAnimation);
            }
        });
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null) {
            spinnerImage.clearAnimation();
            dialog.dismiss();
            // Clears the fields right away, so isShowing returns false as soon as this returns.
            forgetDialog();
        }
    }

    /**
     * Lets go of the dialog and its views, so the finished activity they belong to is not kept.
     */
    private void forgetDialog() {
        dialog = null;
        spinnerImage = null;
        messageView = null;
        closeButton = null;
    }

    /**
     * dialog是否正在显示
     */
    public boolean isShowing() {
        // Returns false when no dialog is held, for example after dismissDialog.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void showDefault(Activity context) {
        showWithMessage(context, null);
    }

    public void showWithMessage(Activity context, String message) {
        // Cancelable by default, so both a back press and a touch outside close it.
        showWithCancelable(context, message, true);
    }

    public void showWithCloseButton(Activity activity, String message, final View.OnClickListener listener) {
        Dialog dialog = createDialog(activity, message);
        // Back press and outside touch are both turned off, leaving the close button or
        // dismissDialog to end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (closeButton != null) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then calls the listener, which must be non-null or the
                    // click throws.
                    dismissDialog();
                    listener.onClick(v);
                }
            });
        }
        dialog.show();
    }

    public void showWithCancelable(Activity context, String message, boolean cancelable) {
        Dialog dialog = createDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void showCancelable(Activity context, boolean cancelable) {
        showWithCancelable(context, null, cancelable);
    }
}

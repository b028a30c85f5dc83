/*
 * Shows one loading dialog at a time through static helpers that share a single static reference.
 * Each show method dismisses a dialog that is still showing, builds a new one from a layout, and
 * shows it. It then applies the cancel flag to both outside touches and the back key.
 * dismissLoading and isLoadingVisible act on that reference, and onStop clears it only when the
 * stopped dialog is still the current one, so a replaced dialog never clears its successor.
 */
package com.syralia.cca.module.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.syralia.cca.module.base.R;

public class LoadingDialog extends AppCompatDialog {

    /**
     * Holds the most recent dialog and its Context until it is replaced or dismissed.
     * dismissLoading acts only on this dialog.
     */
    private static LoadingDialog instance;

    /**
     * The content view is set in the constructor so the static helpers can call findViewById
     * before show.
     */
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.base_loading_dialog);
    }

    public LoadingDialog(Context context, @LayoutRes int resId) {
        super(context);
        setContentView(resId);
    }

    public static boolean isLoadingVisible() {
        return instance != null && instance.isShowing();
    }

    /**
     * Loads the GIF into loading_iv through Glide bound to the caller's context, so the layout
     * must contain that ImageView.
     */
    public static LoadingDialog showGifLoading(Context context, boolean canceledOnTouchOutside) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }

        instance = new LoadingDialog(context, R.layout.base_loading_view);
        ImageView iv = instance.findViewById(R.id.loading_iv);

        Glide.with(context)
                .asGif()
                .load(R.drawable.search_loading)
                .into(iv);
        instance.show();
        // Passing false leaves the user no way to close the dialog; only dismissLoading or dismiss
        // will close it.
        instance.setCanceledOnTouchOutside(canceledOnTouchOutside);
        instance.setCancelable(canceledOnTouchOutside);
        return instance;
    }

    /**
     * Same as showDialog with both outside touches and the back key allowed to cancel.
     */
    public static LoadingDialog showCancelable(Context context) {
        return showDialog(context, true);
    }

    public static LoadingDialog showDialog(Context context, boolean canceledOnTouchOutside) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }

        instance = new LoadingDialog(context);
        instance.show();
        instance.setCanceledOnTouchOutside(canceledOnTouchOutside);
        instance.setCancelable(canceledOnTouchOutside);
        return instance;
    }

    public static LoadingDialog showWithText(Context context, boolean canceledOnTouchOutside, String text) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }

        instance = new LoadingDialog(context, R.layout.base_small_load_with_txt);
        // Made visible explicitly, as showWithTextVisibility does for the same layout under a
        // flag.
        instance.findViewById(R.id.loading_tv).setVisibility(View.VISIBLE);
        ((TextView) instance.findViewById(R.id.loading_tv)).setText(text);
        instance.show();
        instance.setCanceledOnTouchOutside(canceledOnTouchOutside);
        instance.setCancelable(canceledOnTouchOutside);
        return instance;
    }

    public static LoadingDialog showWithTextVisibility(Context context, boolean canceledOnTouchOutside, boolean showLoadingName) {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }

        instance = new LoadingDialog(context, R.layout.base_small_load_with_txt);
        instance.findViewById(R.id.loading_tv).setVisibility(showLoadingName ? View.VISIBLE : View.GONE);
        instance.show();
        instance.setCanceledOnTouchOutside(canceledOnTouchOutside);
        instance.setCancelable(canceledOnTouchOutside);
        return instance;
    }

    /**
     * Does nothing when no dialog exists or the current one is already hidden.
     */
    public static void dismissLoading() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (instance == this) {
            instance = null;
        }
    }

}

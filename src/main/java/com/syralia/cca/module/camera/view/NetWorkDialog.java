/*
 * Builds the no-Wi-Fi prompt from camera_dialog_no_wifi. onViewClicked routes clicks by view id
 * and reports the don't-remind choice to the listener set through the chainable setOnSureListener.
 */
package com.syralia.cca.module.camera.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralia.cca.module.camera.R;

/**
 * Asks before going on over mobile data (no Wi-Fi): cancel closes it, sure continues, and the
 * "don't remind me again" box toggles.
 */
public class NetWorkDialog extends Dialog {

    TextView mTvTitle;
    Button beCancel;
    Button beSure;
    ImageView beAgainShow;

    private OnSureListener onSureListener;

    public interface OnSureListener {
        void onSure(boolean noMoreHint);
    }

    public NetWorkDialog(Context context) {
        super(context);
        setContentView(R.layout.camera_dialog_no_wifi);
        ButterKnife.bind(this);
    }

    public NetWorkDialog setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }

    void onViewClicked(View view) {
        int id = view.getId();
        // The don't-remind box only flips its selected state and returns, keeping the dialog open;
        // that selected state is what onSure later reports.
        if (id == R.id.no_hint_button) {
            beAgainShow.setSelected(!beAgainShow.isSelected());
            return;
        }
        if (id == R.id.beSure && onSureListener != null) {
            onSureListener.onSure(beAgainShow.isSelected());
        }
        // Any id other than the don't-remind box closes the dialog, whether or not a listener is
        // set.
        dismiss();
    }
}

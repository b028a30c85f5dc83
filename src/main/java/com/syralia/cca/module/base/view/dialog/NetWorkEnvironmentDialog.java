/*
 * Asks the user to confirm or cancel in a centred dialog 324 dp wide, with a checkbox whose state
 * is reported to a Listener when clicked. ButterKnife fills the view fields in onCreate, which
 * runs on the first show. setSureButtonText and setTitleText read those fields, so they need the
 * dialog to have been created first. Either button dismisses the dialog before it tells the
 * listener.
 */
package com.syralia.cca.module.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

/**
 * 非WiFi环境Dialog
 */

public class NetWorkEnvironmentDialog extends Dialog {
    @BindView(R2.id.title)
    TextView mTvTitle;
    @BindView(R2.id.beCancel)
    Button beCancel;
    @BindView(R2.id.beSure)
    Button beSure;
    @BindView(R2.id.no_hint_button)
    CheckBox beAgainShow;
    private Context context;
    private Listener listener;


    public NetWorkEnvironmentDialog(Context context) {
        super(context);
        this.context = context;
        // onCreate overrides this and turns cancelling off once the dialog is built.
        setCancelable(true);
    }

    public void setSureButtonText(@StringRes int textRes) {
        beSure.setText(textRes);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.base_dialog_no_wifi, null));
        ButterKnife.bind(this);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtils.dp2px(context, 324f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Unchecks the box on every dismissal, so each showing starts unchecked. This
                // change does not go through onViewClicked, so the listener is not told.
                beAgainShow.setChecked(false);
            }
        });
    }

    @OnClick({R2.id.beCancel, R2.id.beSure, R2.id.no_hint_button})
    public void onViewClicked(View view) {
        // Matches against R.id values, while the annotations use the R2 copies of the same ids.
        int i = view.getId();
        if (i == R.id.beCancel) {
            dismiss();
            if (null != listener) {
                listener.onCancel();
            }

        } else if (i == R.id.beSure) {
            dismiss();
            if (null != listener) {
                listener.onConfirm();
            }

        } else if (i == R.id.no_hint_button) {
            if (null != listener) {
                // Reports the state after the click has already toggled the box.
                listener.onNoHintChanged(beAgainShow.isChecked());
            }

        }
    }

    public interface Listener {
        //取消
        void onCancel();

        //确认
        void onConfirm();

        void onNoHintChanged(boolean isChecked);
    }
}

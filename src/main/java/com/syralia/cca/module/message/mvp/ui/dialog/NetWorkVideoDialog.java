/*
 * Asks the user to confirm or cancel, with a toggle for not showing the prompt again, and reports
 * each choice through Callback2. onCreate inflates the layout, binds the controls and sizes the
 * window, and onViewClicked handles all three controls. Cancel and confirm close the dialog before
 * calling back; the toggle keeps it open.
 */
package com.syralia.cca.module.message.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;

public class NetWorkVideoDialog extends Dialog {

    protected Context context;

    @BindView(R2.id.beCancel)
    Button beCancel;
    @BindView(R2.id.beSure)
    Button beSure;
    @BindView(R2.id.no_hint_button)
    ImageView beAgainShow;

    private Callback2 callback;

    public NetWorkVideoDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(true);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.message_video_dialog_no_wifi, null));
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The window is the screen width less 45dp, for example 1080 − 135 = 945px at density 3.
        layoutParams.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 45f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @OnClick({R2.id.beCancel, R2.id.beSure, R2.id.no_hint_button})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.beCancel) {
            // Dismisses first, then notifies; with no callback set, the dialog just closes.
            this.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        } else if (id == R.id.beSure) {
            this.dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (id == R.id.no_hint_button) {
            // The view's tag holds the toggle state. With no tag yet the first tap selects, and
            // later taps invert the stored value, so successive taps give true, false, true.
            Object state = view.getTag();
            boolean selected = true;
            if (state != null) {
                selected = !(boolean) state;
            }
            beAgainShow.setImageResource(selected ?
                    R.drawable.base_ic_rect_selected : R.drawable.base_ic_rect_unselected);
            view.setTag(selected);
            if (callback != null) {
                callback.onHintChanged(selected);
            }
        }
    }

    /**
     * Receives the dialog's outcomes; onHintChanged reports the toggle's new state.
     */
    public interface Callback2 {
        void onCancel();

        void onConfirm();

        void onHintChanged(boolean selected);
    }
}

/*
 * Shows a centred dialog with a single cancel button in the common base dialog style. onCreate
 * inflates and binds the layout, then sizes the window to the screen width minus 60dp with
 * wrap-content height and wires the button. Tapping cancel dismisses the dialog first and then
 * calls the optional CancelListener, which is read at click time and is set through a setter that
 * returns the dialog for chaining.
 */
package com.syralia.cca.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;

public class FingerPrintDialog extends Dialog {

    @BindView(R2.id.cancel)
    Button cancel;

    private CancelListener cancelListener;

    private Context context;

    public FingerPrintDialog(@NonNull Context context) {
        super(context, R.style.Base_Dialog_Common);
        this.context = context;
        // Back-key dismissal is allowed, but only the cancel button calls the CancelListener.
        setCancelable(true);
    }

    public FingerPrintDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.base_dialog_fingerprint, null));
        // Binding must come after setContentView, because the cancel button is looked up in the
        // window's views.
        ButterKnife.bind(this);
        Window window = getWindow();
        // Without a window both the sizing and the cancel click handler are skipped.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    public interface CancelListener {
        void onCancel();
    }
}

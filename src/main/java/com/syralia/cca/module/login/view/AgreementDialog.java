/*
 * A centered agreement dialog that reports which of its three buttons was tapped to an optional
 * AgreementListener. onCreate inflates the layout and binds clicks through ButterKnife, which
 * routes each tap to onClickView. onClickView maps the view id to one listener callback. show()
 * resizes the window only after the base show has run, fixing the width to the screen minus a
 * margin. setListener returns the dialog so it can be chained before show().
 */
package com.syralia.cca.module.login.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.R2;

public class AgreementDialog extends Dialog {

    /**
     * Used both for inflating the layout and for the width calculation in show().
     */
    private Context context;
    private AgreementListener listener;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.Base_Dialog_Common);
        this.context = context;
    }

    public AgreementDialog setListener(AgreementListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The annotation uses R2 ids because annotation values must be compile-time constants, while
     * the body compares against R ids at run time. With no listener set, taps are ignored.
     */
    @OnClick({
            R2.id.agreement,
            R2.id.noAgreement,
            R2.id.check,
    })
    public void onClickView(View view) {
        if (R.id.agreement == view.getId()) {
            if (listener != null) {
                listener.onAgreeClick();
            }
        } else if (R.id.noAgreement == view.getId()) {
            if (listener != null) {
                listener.onNoAgreeClick();
            }
        } else if (R.id.check == view.getId()) {
            if (listener != null) {
                listener.onCheckClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.login_dialog_agreement, null);
        setContentView(view);
        // Binding must come after setContentView, since AgreementDialog_ViewBinding looks the
        // three buttons up in the window's decor view and throws if any is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // super.show() comes first so the window exists and the new attributes are applied to the
        // dialog as shown.
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        //设置dialog宽度
        int screenWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60.0F);
        params.width = screenWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public interface AgreementListener {

        void onAgreeClick();

        void onNoAgreeClick();

        void onCheckClick();
    }
}

/*
 * A full-screen, non-cancelable guide dialog that steps through three screens as the user taps its
 * image. The first tap shows a second image chosen by the saved language and swaps the first
 * caption for the second; the second tap shows the third image and caption; the third tap
 * dismisses the dialog. The step counter drives this sequence, and views are bound in onCreate.
 */
package com.syralia.cca.module.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.R2;
import com.syralia.cca.module.base.manager.LocaleManager;

public class SecretGuideDialog extends Dialog {

    @BindView(R2.id.guide_iv)
    ImageView guideIv;
    @BindView(R2.id.txt1)
    TextView txt1;
    @BindView(R2.id.txt2)
    TextView txt2;
    @BindView(R2.id.txt3)
    TextView txt3;
    /**
     * Counts image taps; 0, 1 and 2 select the three actions, and later values match no branch.
     */
    private int step = 0;
    private Context context;

    public SecretGuideDialog(@NonNull  Context context) {
        super(context, R.style.Base_ActivityDialog);
        this.context = context;
        // Back and outside taps do not close the dialog, so tapping through all steps is the only
        // way out shown here.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound after setContentView, because the binding searches the window's
        // decor view for them.
        setContentView(LayoutInflater.from(context).inflate(R.layout.base_dialog_secret_guide, null));
        ButterKnife.bind(this);

        Window window = getWindow();
        // Without a window the size and gravity are left unchanged.
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
    }

    @OnClick(R2.id.guide_iv)
    public void onViewClicked() {
        if (step == 0) {
            // "zh", "km" and "th" have their own second image; every other saved language falls
            // back to the English one.
            switch (LocaleManager.getSavedLanguage()) {
                case "zh":
                    guideIv.setImageResource(R.drawable.base_secret_guide_2_zh);
                    break;
                case "km":
                    guideIv.setImageResource(R.drawable.base_secret_guide_2_km);
                    break;
                case "th":
                    guideIv.setImageResource(R.drawable.base_secret_guide_2_th);
                    break;
                default:
                    guideIv.setImageResource(R.drawable.base_secret_guide_2_en);
                    break;
            }
            txt1.setVisibility(View.GONE);
            txt2.setVisibility(View.VISIBLE);
        } else if (step == 1) {
            // The third image is the same for all languages.
            guideIv.setImageResource(R.drawable.base_secret_guide_3);
            txt2.setVisibility(View.GONE);
            txt3.setVisibility(View.VISIBLE);
        } else if (step == 2){
            dismiss();
        }
        // Incremented after every tap, including the one that dismisses.
        step++;
    }
}

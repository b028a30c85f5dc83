/*
 * Shows a centered, non-cancelable dialog, 180dp square, that plays a Lottie like animation and
 * dismisses itself when the animation ends. onCreate inflates the layout and injects the animation
 * view through ButterKnife; show then loads the animation and registers the end listener, so
 * onCreate must have run before the view is used.
 */
package com.syralia.cca.module.moment.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.base.logging.LottieUtils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.utils.LikeAnimationUtils;

public class FullScreenLikeAnimationDialog extends Dialog {


    @BindView(4537)
    LottieAnimationView lottieAnimationView;

    public FullScreenLikeAnimationDialog(Context context) {
        super(context, R.style.moment_dialog_background_dim_disabled_without_anim);
        // Back presses and outside touches do not close it; only dismiss does, called here when
        // the animation ends.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(
                R.layout.moment_layout_like_anim, null));
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width and height go through the same 180dp conversion, which keeps the window square.
        layoutParams.width = DensityUtils.dpToPx(BaseApplication.getAppContext(), 180f);
        layoutParams.height = DensityUtils.dpToPx(BaseApplication.getAppContext(), 180f);
        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // On the first call, super.show creates the dialog, which runs onCreate and binds
        // lottieAnimationView before the next line uses it.
        super.show();
        LottieUtils.loadAnimation(lottieAnimationView, "like.json");
        lottieAnimationView.addAnimatorListener(new LikeAnimationUtils.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Closing happens only here, after the animation finishes, since the dialog cannot
                // be cancelled.
                dismiss();
            }
        });
    }
}

/*
 * Text view that shakes sideways and triggers a vibration at the same time, for drawing attention
 * to a hint. shake builds the VibrationHelper, starts the animation and then calls vibrate.
 */
package com.syralia.cca.module.login.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.syralia.cca.comp.ringtone.util.VibrationHelper;

public class HintTextView extends AppCompatTextView {

    /**
     * Assigned a new helper on each shake call; vibrate uses whichever helper shake stored last.
     */
    private VibrationHelper vibrationHelper;

    public HintTextView(Context context) {
        super(context);
    }

    public HintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void vibrate() {
        this.vibrationHelper.vibrate(200L);
    }

    public void shake() {
        vibrationHelper = new VibrationHelper(getContext());
        TranslateAnimation translateAnimation = new TranslateAnimation(20.0F, -20.0F, 0.0F, 0.0F);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100L);
        // Two repeats in REVERSE mode give three 100 ms passes between x offsets 20 and -20, so
        // the shake lasts about 300 ms.
        translateAnimation.setRepeatCount(2);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        startAnimation(translateAnimation);
        vibrate();
    }
}

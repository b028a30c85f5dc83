/*
 * Damped-sine easing. Input 0 gives sin(-π/2)+1 = 0, input 1 gives about 1, and the curve
 * overshoots in between. The period sets the wave length.
 */
package com.syralia.cca.module.community.mvp.ui.view;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}

/*
 * Maps animation progress to an exponentially decaying sine that overshoots 1 and settles there,
 * giving an elastic bounce.
 */
package com.syralia.cca.module.biz.view;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private float Period;

    public ElasticInterpolator(float period) {
        this.Period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 this gives sin(-π/2)+1 = 0; at input 1 the 2^-10 factor leaves it within
        // about 0.001 of 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - Period / 4) * (2 * Math.PI) / Period) + 1);
    }
}

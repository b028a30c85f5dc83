package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar of the moment headers (the owner's and the collapsed toolbar's).
 */
public class CircularImageView extends CircleImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

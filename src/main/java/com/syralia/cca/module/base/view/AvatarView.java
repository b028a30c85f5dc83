package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A user's round avatar in business posts and comments, filled with loadAvatar(url).
 */
public class AvatarView extends CircleImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A static tip view that only inflates its layout into itself. It has no handlers or state, and
 * TipGroupLayout alone decides whether it is shown.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.syralia.cca.module.message.R;

public class NetworkErrorTipLayout extends LinearLayout {

    public NetworkErrorTipLayout(Context context) {
        super(context);
        initView(context);
    }

    public NetworkErrorTipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkErrorTipLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here; binding is still called, though this class declares no bound
     * fields or click handlers.
     */
    private void initView(Context context) {
        inflate(context, R.layout.message_layout_network_error, this);
        ButterKnife.bind(this);
    }
}

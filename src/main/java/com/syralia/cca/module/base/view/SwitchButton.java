package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of a setting row. With touch-no-change set, a tap leaves the switch as it is and
 * only tells the listener (with the unchanged state), so the owner switches it once the change
 * is accepted.
 */
public class SwitchButton extends SwitchCompat {

    private boolean touchNoChange;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSwitchOn() {
        return isChecked();
    }

    public boolean isSwitchChecked() {
        return isChecked();
    }

    public void setTouchNoChange(boolean touchNoChange) {
        this.touchNoChange = touchNoChange;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        // With touch-no-change the owner sets the accepted state itself: that is not a tap to report.
        super.setOnCheckedChangeListener(listener == null ? null : (button, checked) -> {
            if (!touchNoChange) {
                listener.onCheckedChanged(button, checked);
            }
        });
    }

    @Override
    public void toggle() {
        if (touchNoChange) {
            if (listener != null) {
                listener.onCheckedChanged(this, isChecked());
            }
        } else {
            super.toggle();
        }
    }
}

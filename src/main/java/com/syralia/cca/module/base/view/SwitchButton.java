package com.syralia.cca.module.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of a setting row. With touch-no-change set, a tap switches it and tells the
 * listener the state before the tap (SettingItemView hands its listener the inverse, the new
 * state), so an owner that stores isSwitchChecked() once the change is accepted stores the new one.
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
        // With touch-no-change only a tap (toggle) reports; the owner's own setChecked is not a tap.
        super.setOnCheckedChangeListener(listener == null ? null : (button, checked) -> {
            if (!touchNoChange) {
                listener.onCheckedChanged(button, checked);
            }
        });
    }

    @Override
    public void toggle() {
        if (touchNoChange) {
            boolean before = isChecked();
            super.toggle();
            if (listener != null) {
                listener.onCheckedChanged(this, before);
            }
        } else {
            super.toggle();
        }
    }
}

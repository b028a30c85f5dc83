/*
 * Fills the two view fields of a SexSelectButton by finding their ids in a source view, and fails
 * if either view is missing or has the wrong type. unbind clears the fields again.
 */
package com.syralia.cca.module.login.components;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.login.R;

public class SexSelectButton_ViewBinding implements Unbinder {

    private SexSelectButton target;

    @UiThread
    public SexSelectButton_ViewBinding(SexSelectButton target) {
        // The button itself is the source, because its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public SexSelectButton_ViewBinding(SexSelectButton target, View source) {
        this.target = target;

        target.mIconButton = Utils.findRequiredViewAsType(source, R.id.login_sex_icon, "field 'mIconButton'", ImageButton.class);
        target.mSexText = Utils.findRequiredViewAsType(source, R.id.login_sex_text, "field 'mSexText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SexSelectButton target = this.target;
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mIconButton = null;
        target.mSexText = null;
    }

}

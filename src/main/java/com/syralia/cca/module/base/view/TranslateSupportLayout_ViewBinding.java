/*
 * Connects TranslateSupportLayout's four child-view fields to the views with matching ids and
 * clears them again. The constructor looks up content_tv, divider, translation_tv and
 * translate_btn under a root view and assigns them to the target's package-visible fields. If a
 * view is missing or has the wrong type, it throws instead of leaving a field null. unbind sets
 * all four fields to null and drops the target, so a second call throws.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class TranslateSupportLayout_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private TranslateSupportLayout target;

    @UiThread
    public TranslateSupportLayout_ViewBinding(TranslateSupportLayout target) {
        // Uses the layout itself as the root, which works because init inflates the children
        // directly into it.
        this(target, target);
    }

    @UiThread
    public TranslateSupportLayout_ViewBinding(TranslateSupportLayout target, View source) {
        this.target = target;

        // The description string names the field in the exception message when the view is missing
        // or has the wrong type.
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.translationTv = Utils.findRequiredViewAsType(source, R.id.translation_tv, "field 'translationTv'", TextView.class);
        target.translateBtn = Utils.findRequiredViewAsType(source, R.id.translate_btn, "field 'translateBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TranslateSupportLayout target = this.target;
        // Guards against a second unbind: the target is cleared on the first call, so a repeat
        // call fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTv = null;
        target.divider = null;
        target.translationTv = null;
        target.translateBtn = null;
    }
}

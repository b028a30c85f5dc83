/*
 * Connects DozeTipLayout's two clickable views to its handlers with debounced listeners. The
 * cancel button goes to dismissDozeTip and the whole tip layout goes to onToDozeSetting. No fields
 * are assigned on the target, so unbind only removes the two listeners and drops their views; a
 * second unbind throws.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class DozeTipLayout_ViewBinding implements Unbinder {
    private DozeTipLayout target;

    /**
     * Kept only so unbind can detach the listeners set below.
     */
    private View tipCancelView;
    private View dozeTipLayoutClickView;

    @UiThread
    public DozeTipLayout_ViewBinding(DozeTipLayout target) {
        this(target, target);
    }

    @UiThread
    public DozeTipLayout_ViewBinding(final DozeTipLayout target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id; the description names the handler, so the error
        // points to it.
        view = Utils.findRequiredView(source, R.id.tip_cancel, "method 'dismissDozeTip'");
        tipCancelView = view;
        // Debounced, so a fast repeat tap within the same main-thread cycle is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissDozeTip();
            }
        });
        view = Utils.findRequiredView(source, R.id.message_doze_tip_layout, "method 'onToDozeSetting'");
        dozeTipLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToDozeSetting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DozeTipLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the cleanup makes a repeated unbind fail at the check above.
        this.target = null;


        tipCancelView.setOnClickListener(null);
        tipCancelView = null;
        dozeTipLayoutClickView.setOnClickListener(null);
        dozeTipLayoutClickView = null;
    }
}

/*
 * Looks up the single inner layout by id, casts it and stores it on PcLoginTipLayout. unbind
 * clears that field and may be called only once.
 */
package com.syralia.cca.module.message.components.responsibility;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class PcLoginTipLayout_ViewBinding implements Unbinder {
    private PcLoginTipLayout target;

    @UiThread
    public PcLoginTipLayout_ViewBinding(PcLoginTipLayout target) {
        this(target, target);
    }

    @UiThread
    public PcLoginTipLayout_ViewBinding(PcLoginTipLayout target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or the view is not a LinearLayout, rather than
        // failing later when the event handlers set its visibility.
        target.messagePcLoginLayout = Utils.findRequiredViewAsType(source, R.id.message_pc_login_layout, "field 'messagePcLoginLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PcLoginTipLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind reach the throw above.
        this.target = null;

        target.messagePcLoginLayout = null;
    }
}

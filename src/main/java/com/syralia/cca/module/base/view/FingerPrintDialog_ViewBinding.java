/*
 * Fills and clears the cancel Button field of a FingerPrintDialog: construction looks the button
 * up in the dialog's decor view or in a given source view, and unbind clears that field.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class FingerPrintDialog_ViewBinding implements Unbinder {

    private FingerPrintDialog target;

    @UiThread
    public FingerPrintDialog_ViewBinding(FingerPrintDialog target) {
        // The lookup throws if the decor view holds no cancel view of Button type, so the content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FingerPrintDialog_ViewBinding(FingerPrintDialog target, View source) {
        this.target = target;

        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerPrintDialog target = this.target;
        // unbind works once; a second call throws because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;

    }
}

/*
 * Binds the LinearLayout with id list_wrap into CommonServicesActivity.listWrap and clears it
 * again on unbind. The constructor does the lookup once, and unbind may be called only once, after
 * which the activity no longer holds the view.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

public class CommonServicesActivity_ViewBinding implements Unbinder {
    private CommonServicesActivity target;

    @UiThread
    public CommonServicesActivity_ViewBinding(CommonServicesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonServicesActivity_ViewBinding(CommonServicesActivity target, View source) {
        this.target = target;

        // Throws an exception naming listWrap if the layout lacks list_wrap or that view is not a
        // LinearLayout.
        target.listWrap = Utils.findRequiredViewAsType(source, R.id.list_wrap, "field 'listWrap'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonServicesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listWrap = null;
    }
}

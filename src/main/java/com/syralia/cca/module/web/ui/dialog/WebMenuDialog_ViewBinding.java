/*
 * Finds the three views that WebMenuDialog marks with @BindView and stores them in its fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the dialog
 * window's decor view, so the dialog's content must already be set. Once unbind has run, the
 * instance cannot be unbound again.
 */
package com.syralia.cca.module.web.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.web.R;

public class WebMenuDialog_ViewBinding implements Unbinder {
    private WebMenuDialog target;

    @UiThread
    public WebMenuDialog_ViewBinding(WebMenuDialog target) {
        // Needs the dialog's window to exist, because the search starts at its root view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebMenuDialog_ViewBinding(WebMenuDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if an id is missing or has another view type,
        // instead of leaving a null field.
        target.mTopMenuList = Utils.findRequiredViewAsType(source, R.id.web_menu_top, "field 'mTopMenuList'", RecyclerView.class);
        target.mBottomList = Utils.findRequiredViewAsType(source, R.id.web_menu_bottom, "field 'mBottomList'", RecyclerView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.web_menu_title, "field 'mTitleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebMenuDialog target = this.target;
        if (target == null) {
            // A second unbind is rejected, since the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopMenuList = null;
        target.mBottomList = null;
        target.mTitleText = null;
    }
}

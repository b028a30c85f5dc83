/*
 * Connects ShareMenuDialog's four @BindView fields to their views in the dialog's window, and
 * clears them again on unbind. ButterKnife.bind(dialog) uses this class for that dialog.
 */
package com.syralia.cca.module.base.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.R;

public class ShareMenuDialog_ViewBinding implements Unbinder {
    private ShareMenuDialog target;

    @UiThread
    public ShareMenuDialog_ViewBinding(ShareMenuDialog target) {
        // Uses the window's decor view as the root, so the dialog's content view must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareMenuDialog_ViewBinding(ShareMenuDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view is a different type. The quoted
        // string names the field in that error.
        target.mTopMenuList = Utils.findRequiredViewAsType(source, R.id.share_menu_top, "field 'mTopMenuList'", RecyclerView.class);
        target.mBottomList = Utils.findRequiredViewAsType(source, R.id.share_menu_bottom, "field 'mBottomList'", RecyclerView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.share_menu_title, "field 'mTitleText'", TextView.class);
        target.mCancelBt = Utils.findRequiredViewAsType(source, R.id.share_menu_cancel, "field 'mCancelBt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareMenuDialog target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopMenuList = null;
        target.mBottomList = null;
        target.mTitleText = null;
        target.mCancelBt = null;
    }
}

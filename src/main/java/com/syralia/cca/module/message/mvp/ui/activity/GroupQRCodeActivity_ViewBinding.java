/*
 * Assigns the six view fields of GroupQRCodeActivity from views found by id under a root view and
 * clears them on unbind. The single-argument constructor searches the activity's decor view. A
 * second unbind throws IllegalStateException.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public class GroupQRCodeActivity_ViewBinding implements Unbinder {
    private GroupQRCodeActivity target;

    @UiThread
    public GroupQRCodeActivity_ViewBinding(GroupQRCodeActivity target) {
        // Uses the window's decor view as the root so that every id in the activity's layout is
        // reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupQRCodeActivity_ViewBinding(GroupQRCodeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different class, naming the
        // field in the error.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mQRCodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'mQRCodeIv'", ImageView.class);
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupQRCodeActivity target = this.target;
        // Clearing target first turns a repeated unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views.
        target.toolbarView = null;
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mQRCodeIv = null;
        target.mCoverIv = null;
        target.mTipsTv = null;
    }
}

/*
 * Looks up the four views that UserSureDialog uses by resource id and assigns them directly to the
 * dialog's package-visible fields. unbind nulls those fields again. The lookup must run after the
 * dialog's content view has been set, as happens in UserSureDialog.onCreate.
 */
package com.syralia.cca.module.mine.mvp.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.mine.R;

public class UserSureDialog_ViewBinding implements Unbinder {
    private UserSureDialog target;

    @UiThread
    public UserSureDialog_ViewBinding(UserSureDialog target) {
        // Uses the dialog window's decor view as the root for the lookups, so the dialog must
        // already have a window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserSureDialog_ViewBinding(UserSureDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under the root or the view has another type.
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.mineCancel = Utils.findRequiredViewAsType(source, R.id.mine_cancel, "field 'mineCancel'", TextView.class);
        target.mineSure = Utils.findRequiredViewAsType(source, R.id.mine_sure, "field 'mineSure'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UserSureDialog target = this.target;
        // Because target is cleared on the first call, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarIv = null;
        target.nameTv = null;
        target.mineCancel = null;
        target.mineSure = null;
    }
}

/*
 * Binds ProfileActivity's toolbar, pager and seek bar fields to required views found under a root
 * view. A missing view, or one of the wrong type, throws with the field named in the message.
 * unbind nulls those fields and forgets the target, and a second call throws. No click listeners
 * are attached here, so there is nothing further to detach.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.NoScrollViewPager;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // With no root given, the search starts from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.login_profile_car_container, "field 'mViewPage'", NoScrollViewPager.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.login_profile_seek, "field 'mSeekBar'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileActivity target = this.target;
        // A null target means the bindings were already released, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.mViewPage = null;
        target.mSeekBar = null;
    }
}

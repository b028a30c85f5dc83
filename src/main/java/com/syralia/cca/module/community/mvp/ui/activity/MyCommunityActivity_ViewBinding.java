/*
 * Connects the two view fields of MyCommunityActivity to their views by id, searching the window's
 * decor view unless another root is given. Both lookups are required and fail if a view is missing
 * or has the wrong type. unbind clears both fields and may run only once, because a second call
 * throws IllegalStateException.
 */
package com.syralia.cca.module.community.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.community.R;

public class MyCommunityActivity_ViewBinding implements Unbinder {
  private MyCommunityActivity target;

  @UiThread
  public MyCommunityActivity_ViewBinding(MyCommunityActivity target) {
    // The one-argument form searches the whole window, so it needs the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommunityActivity_ViewBinding(MyCommunityActivity target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.listVp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'listVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.listVp = null;
  }
}

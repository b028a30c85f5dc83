/*
 * Binds and releases the moment_friends_list RecyclerView of MomentFriendsActivity with
 * ButterKnife. The one-argument constructor uses the activity's decor view as the search root.
 * unbind clears the field and throws IllegalStateException on a second call, because target is
 * nulled the first time.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentFriendsActivity_ViewBinding implements Unbinder {
  private MomentFriendsActivity target;

  @UiThread
  public MomentFriendsActivity_ViewBinding(MomentFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentFriendsActivity_ViewBinding(MomentFriendsActivity target, View source) {
    this.target = target;

    // Looks the view up by id and casts it to RecyclerView; ButterKnife throws if the id is
    // missing from the layout.
    target.mFriendsList = Utils.findRequiredViewAsType(source, R.id.moment_friends_list, "field 'mFriendsList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendsList = null;
  }
}

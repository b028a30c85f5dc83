/*
 * Binds eight views of the moment detail screen into MomentDetailActivity's fields: the input box,
 * view stub, header texts, avatar, mood image and loading layout. It looks them up under the decor
 * view or a given root. unbind nulls every field so the activity no longer holds the views.
 */
package com.syralia.cca.module.moment.mvp.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.InputTextView;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    // Uses the whole window's decor view as the root, so the views must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentDetailActivity_ViewBinding(MomentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws as soon as an id is missing or its view has another type, so a layout
    // change must keep all eight ids and classes.
    target.mInputTextView = Utils.findRequiredViewAsType(source, R.id.moment_detail_input, "field 'mInputTextView'", InputTextView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.moment_detail_view_stub, "field 'mViewStub'", ViewStub.class);
    target.mNickNameText = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNickNameText'", TextView.class);
    target.mMomentContentText = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mMomentContentText'", TextView.class);
    target.mMomentLocationText = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'mMomentLocationText'", TextView.class);
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mCircleImageView'", CircleImageView.class);
    target.mMoodView = Utils.findRequiredViewAsType(source, R.id.mood_iv, "field 'mMoodView'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.moment_detail_loading, "field 'mLoadingLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentDetailActivity target = this.target;
    // The target is cleared before the fields, so a second call finds null and throws Bindings
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputTextView = null;
    target.mViewStub = null;
    target.mNickNameText = null;
    target.mMomentContentText = null;
    target.mMomentLocationText = null;
    target.mCircleImageView = null;
    target.mMoodView = null;
    target.mLoadingLayout = null;
  }
}

/*
 * Binds the moment_item_video layout, whose root is itself an ItemVerticalScrollVideoView, so
 * getRoot and itemMomentVideoView refer to the same view. bind does no child lookup: it checks for
 * null and casts the root, which throws ClassCastException if the inflated root has another type.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.ItemVerticalScrollVideoView;
import com.syralia.cca.module.moment.R;

public final class MomentItemVideoBinding implements ViewBinding {
  @NonNull
  private final ItemVerticalScrollVideoView rootView;

  @NonNull
  public final ItemVerticalScrollVideoView itemMomentVideoView;

  private MomentItemVideoBinding(@NonNull ItemVerticalScrollVideoView rootView,
      @NonNull ItemVerticalScrollVideoView itemMomentVideoView) {
    this.rootView = rootView;
    this.itemMomentVideoView = itemMomentVideoView;
  }

  @Override
  @NonNull
  public ItemVerticalScrollVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params. A
    // true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.moment_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemVideoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Fails with the parameter name when given null, before any cast.
      throw new NullPointerException("rootView");
    }

    ItemVerticalScrollVideoView view = (ItemVerticalScrollVideoView) rootView;

    return new MomentItemVideoBinding((ItemVerticalScrollVideoView) rootView, view);
  }
}

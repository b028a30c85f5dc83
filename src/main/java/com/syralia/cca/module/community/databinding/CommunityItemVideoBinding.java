/*
 * Wraps the community_item_video layout, whose root is itself an ItemVerticalScrollVideoView.
 * There are no child lookups, so bind only checks and casts the root, and both fields end up
 * referring to that one view.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.ItemVerticalScrollVideoView;
import com.syralia.cca.module.community.R;

public final class CommunityItemVideoBinding implements ViewBinding {
  @NonNull
  private final ItemVerticalScrollVideoView rootView;

  @NonNull
  public final ItemVerticalScrollVideoView itemVideoView;

  private CommunityItemVideoBinding(@NonNull ItemVerticalScrollVideoView rootView,
      @NonNull ItemVerticalScrollVideoView itemVideoView) {
    this.rootView = rootView;
    this.itemVideoView = itemVideoView;
  }

  @Override
  @NonNull
  public ItemVerticalScrollVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemVideoBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave null fields, so a null root is rejected here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root. A root of any other type fails this cast with
    // ClassCastException.
    ItemVerticalScrollVideoView itemVideoView = (ItemVerticalScrollVideoView) rootView;

    return new CommunityItemVideoBinding((ItemVerticalScrollVideoView) rootView, itemVideoView);
  }
}

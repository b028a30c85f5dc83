/*
 * Binds the view_business_video_player layout, whose root is itself an
 * ItemHorizontalPageVideoView, so getRoot and videoPlayer return the same object. Callers either
 * inflate the layout, which goes through bind, or call bind on a view they already hold. bind only
 * null-checks and casts; it looks up no children.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView;
import com.syralia.cca.module.biz.R;

@SuppressWarnings("all")
public final class ViewBusinessVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ItemHorizontalPageVideoView rootView;

  @NonNull
  public final ItemHorizontalPageVideoView videoPlayer;

  private ViewBusinessVideoPlayerBinding(@NonNull ItemHorizontalPageVideoView rootView,
      @NonNull ItemHorizontalPageVideoView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ItemHorizontalPageVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // without adding it. When attachToParent is true, parent must be non-null because it is added
    // by addView afterwards.
    View root = inflater.inflate(R.layout.view_business_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessVideoPlayerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the player, so a root of any other type fails here with a ClassCastException.
    ItemHorizontalPageVideoView videoPlayer = (ItemHorizontalPageVideoView) rootView;

    return new ViewBusinessVideoPlayerBinding((ItemHorizontalPageVideoView) rootView, videoPlayer);
  }
}

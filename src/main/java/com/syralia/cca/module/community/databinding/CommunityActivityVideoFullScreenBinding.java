/*
 * Binds the full-screen video layout: inflate builds the view tree from the layout, and bind finds
 * the horizontal-page video view and the toolbar by id and keeps them with the FrameLayout root in
 * one immutable holder. Both inflate overloads go through bind, so a layout without either id
 * fails immediately with a NullPointerException naming the missing id.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.media.video.view.ItemHorizontalPageVideoView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.community.R;

public final class CommunityActivityVideoFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ItemHorizontalPageVideoView itemVideoView;

  @NonNull
  public final ToolbarView toolbar;

  private CommunityActivityVideoFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ItemHorizontalPageVideoView itemVideoView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.itemVideoView = itemVideoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityVideoFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent;
    // attaching, when requested, follows separately.
    View root = inflater.inflate(R.layout.community_activity_video_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityVideoFullScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // itemVideoView is checked first, then toolbar; a break keeps the id of the lookup that
    // failed.
    missingId: {
      id = R.id.itemVideoView;
      ItemHorizontalPageVideoView itemVideoView = rootView.findViewById(id);
      if (itemVideoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; any other root type throws ClassCastException.
      return new CommunityActivityVideoFullScreenBinding((FrameLayout) rootView, itemVideoView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

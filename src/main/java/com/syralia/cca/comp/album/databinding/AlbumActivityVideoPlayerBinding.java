/*
 * Binds the album_activity_video_player layout, a RelativeLayout root with an inner LinearLayout
 * and a PreVideoView. bind checks parentLL first and then video_view, and throws for the first one
 * missing. The inflate overloads produce a root and pass it to bind, attaching it to parent first
 * when asked.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PreVideoView;

public final class AlbumActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout parentLL;

  @NonNull
  public final PreVideoView videoView;

  private AlbumActivityVideoPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout parentLL, @NonNull PreVideoView videoView) {
    this.rootView = rootView;
    this.parentLL = parentLL;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned view as the layout root. Attaching happens
    // after inflation when requested.
    View root = inflater.inflate(R.layout.album_activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ordering decides the message: if both views are missing, only parentLL is named.
      id = R.id.parentLL;
      LinearLayout parentLL = rootView.findViewById(id);
      if (parentLL == null) {
        break missingId;
      }

      id = R.id.video_view;
      PreVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other type raises
      // ClassCastException, not the missing-view exception.
      return new AlbumActivityVideoPlayerBinding((RelativeLayout) rootView, parentLL, videoView);
    }
    // The message carries the resource name of the failed id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

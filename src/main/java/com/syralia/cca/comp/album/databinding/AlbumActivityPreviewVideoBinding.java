/*
 * Binds the album_activity_preview_video layout, a RelativeLayout root with a button strip, a done
 * button, an inner LinearLayout, a ToolbarView and a PreVideoView. container is not looked up; it
 * is the root itself. bind therefore checks five ids in order and reports the first that is
 * missing. inflate always goes through bind, so both entry points apply the same checks.
 */
package com.syralia.cca.comp.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.module.base.view.PreVideoView;
import com.syralia.cca.module.base.view.ToolbarView;

public final class AlbumActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnWrap;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView doneBtn;

  @NonNull
  public final LinearLayout parentLL;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final PreVideoView videoView;

  private AlbumActivityPreviewVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnWrap, @NonNull RelativeLayout container, @NonNull TextView doneBtn,
      @NonNull LinearLayout parentLL, @NonNull ToolbarView toolbar,
      @NonNull PreVideoView videoView) {
    this.rootView = rootView;
    this.btnWrap = btnWrap;
    this.container = container;
    this.doneBtn = doneBtn;
    this.parentLL = parentLL;
    this.toolbar = toolbar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root because attachToRoot is false. Passing parent still
    // lets inflate build layout params for that root.
    View root = inflater.inflate(R.layout.album_activity_preview_video, parent, false);
    // parent must be non-null here. The @Nullable on it only holds when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivityPreviewVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If btnWrap is missing, the remaining lookups never run, even for views that exist.
      id = R.id.btnWrap;
      LinearLayout btnWrap = rootView.findViewById(id);
      if (btnWrap == null) {
        break missingId;
      }

      // container needs no null check because it is rootView cast directly. A root of another type
      // throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.doneBtn;
      TextView doneBtn = rootView.findViewById(id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.parentLL;
      LinearLayout parentLL = rootView.findViewById(id);
      if (parentLL == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The resource entry is video_view, not videoView. The message on failure shows the resource
      // spelling.
      id = R.id.video_view;
      PreVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // container and rootView are the same object, passed twice under separate names.
      return new AlbumActivityPreviewVideoBinding((RelativeLayout) rootView, btnWrap, container,
          doneBtn, parentLL, toolbar, videoView);
    }
    // id holds the last value assigned before the break, so the name here matches the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

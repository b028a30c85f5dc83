/*
 * Binds the business video layout, whose children are inflated into a caller-supplied parent so
 * that the parent becomes the root. inflate attaches the children and then binds the parent. bind
 * finds a cover image, a play icon and a ViewStub by ID, throwing a NullPointerException that
 * names the first one missing.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.syralia.cca.module.biz.R;

public final class ViewBusinessVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView videoCover;

  @NonNull
  public final ImageView videoPlay;

  /**
   * After inflation the stub leaves its parent; this field still references the stub, not the
   * inflated view.
   */
  @NonNull
  public final ViewStub viewStubVideo;

  private ViewBusinessVideoBinding(@NonNull View rootView,
      @NonNull ShapeableImageView videoCover, @NonNull ImageView videoPlay,
      @NonNull ViewStub viewStubVideo) {
    this.rootView = rootView;
    this.videoCover = videoCover;
    this.videoPlay = videoPlay;
    this.viewStubVideo = viewStubVideo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent at runtime despite the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's children to parent; binding starts from parent, not from the return
    // value.
    inflater.inflate(R.layout.view_business_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBusinessVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.video_cover;
      ShapeableImageView videoCover = rootView.findViewById(id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_play;
      ImageView videoPlay = rootView.findViewById(id);
      if (videoPlay == null) {
        break missingId;
      }

      id = R.id.view_stub_video;
      // findViewById finds the stub only while it is still in the hierarchy, so bind must run
      // before the stub is inflated for this lookup to succeed.
      ViewStub viewStubVideo = rootView.findViewById(id);
      if (viewStubVideo == null) {
        break missingId;
      }

      return new ViewBusinessVideoBinding(rootView, videoCover, videoPlay, viewStubVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

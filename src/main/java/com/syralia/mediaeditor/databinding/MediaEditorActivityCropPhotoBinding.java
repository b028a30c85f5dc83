/*
 * Holds typed references to the views of the crop-photo layout: a crop view with its mask view,
 * top and bottom masks, a panel, and cancel and confirm texts. inflate builds the layout and hands
 * it to bind. bind looks up each required view by id and fails fast if any is absent, so callers
 * never receive a binding with null fields. The root view is reused as rootLayout rather than
 * looked up.
 */
package com.syralia.mediaeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.mediaeditor.R;
import com.ypx.imagepicker.widget.cropimage.CropImageView;
import com.ypx.imagepicker.widget.cropimage.MaskView;

public final class MediaEditorActivityCropPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final FrameLayout cropPanel;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final MaskView maskView;

  @NonNull
  public final View topMask;

  private MediaEditorActivityCropPhotoBinding(@NonNull RelativeLayout root,
      @NonNull View bottomMask, @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull CropImageView cropView, @NonNull FrameLayout cropPanel,
      @NonNull RelativeLayout rootLayout, @NonNull MaskView maskView, @NonNull View topMask) {
    this.root = root;
    this.bottomMask = bottomMask;
    this.cancel = cancel;
    this.confirm = confirm;
    this.cropView = cropView;
    this.cropPanel = cropPanel;
    this.rootLayout = rootLayout;
    this.maskView = maskView;
    this.topMask = topMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaEditorActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaEditorActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params; the
    // view is then added by hand only when asked. Passing attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.media_editor_activity_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaEditorActivityCropPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the first view not
    // found, and no later lookups run.
    missingId: {
      id = R.id.bottom_mask;
      View bottomMask = rootView.findViewById(id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = (TextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cropView;
      CropImageView cropView = (CropImageView) rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.mCropPanel;
      FrameLayout cropPanel = (FrameLayout) rootView.findViewById(id);
      if (cropPanel == null) {
        break missingId;
      }

      // Not searched for: the root itself is cast, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.mask_view;
      MaskView maskView = (MaskView) rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.top_mask;
      View topMask = rootView.findViewById(id);
      if (topMask == null) {
        break missingId;
      }

      return new MediaEditorActivityCropPhotoBinding((RelativeLayout) rootView, bottomMask, cancel,
          confirm, cropView, cropPanel, rootLayout, maskView, topMask);
    }
    // getResourceName turns the failing id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

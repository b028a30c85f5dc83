/*
 * Holds the children of a page built from message_item_preview_image_view inside a
 * ConstraintLayout: a PhotoView and a SubsamplingScaleImageView, a download image view, text views
 * with IDs debug_id, look_tv, overdue_tip and pb_tv, and a ProgressBar. inflate builds the page
 * and delegates to bind. bind resolves all eight children in alphabetical ID order and throws on
 * the first one absent, so every public field is non-null once a binding exists.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.message.R;

public final class MessageItemPreviewImageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView debugId;

  @NonNull
  public final ImageView downloadIv;

  /**
   * Typed as PhotoView while subImageIv is a SubsamplingScaleImageView; both are required, so the
   * layout must declare two separate image views under image_iv and sub_image_iv.
   */
  @NonNull
  public final PhotoView imageIv;

  @NonNull
  public final TextView lookTv;

  @NonNull
  public final TextView overdueTip;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView pbTv;

  @NonNull
  public final SubsamplingScaleImageView subImageIv;

  private MessageItemPreviewImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView debugId, @NonNull ImageView downloadIv, @NonNull PhotoView imageIv,
      @NonNull TextView lookTv, @NonNull TextView overdueTip, @NonNull ProgressBar pb,
      @NonNull TextView pbTv, @NonNull SubsamplingScaleImageView subImageIv) {
    this.rootView = rootView;
    this.debugId = debugId;
    this.downloadIv = downloadIv;
    this.imageIv = imageIv;
    this.lookTv = lookTv;
    this.overdueTip = overdueTip;
    this.pb = pb;
    this.pbTv = pbTv;
    this.subImageIv = subImageIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemPreviewImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemPreviewImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never adds the root itself; the optional addView below
    // does that and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_preview_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemPreviewImageViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view not found; for example, a
    // layout that has debug_id, download_iv, image_iv and look_tv but lacks overdue_tip reports
    // overdue_tip.
    missingId: {
      id = R.id.debug_id;
      TextView debugId = rootView.findViewById(id);
      if (debugId == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = rootView.findViewById(id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      PhotoView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.look_tv;
      TextView lookTv = rootView.findViewById(id);
      if (lookTv == null) {
        break missingId;
      }

      id = R.id.overdue_tip;
      TextView overdueTip = rootView.findViewById(id);
      if (overdueTip == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pb_tv;
      TextView pbTv = rootView.findViewById(id);
      if (pbTv == null) {
        break missingId;
      }

      id = R.id.sub_image_iv;
      SubsamplingScaleImageView subImageIv = rootView.findViewById(id);
      if (subImageIv == null) {
        break missingId;
      }

      // Reached only once all eight lookups returned non-null; the root cast further requires the
      // layout's top view to be a ConstraintLayout.
      return new MessageItemPreviewImageViewBinding((ConstraintLayout) rootView, debugId, downloadIv,
          imageIv, lookTv, overdueTip, pb, pbTv, subImageIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the twelve required children of a page built from message_item_preview_video_view in a
 * ConstraintLayout: a PreVideoView, an InnerRelativeLayout container, a SeekBar, a ProgressBar,
 * five image views and four text views. inflate creates the page and passes it to bind. bind
 * resolves every child in alphabetical ID order and builds the holder only when none is missing.
 * The binding keeps no state beyond these references.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.InnerRelativeLayout;
import com.syralia.cca.module.base.view.PreVideoView;
import com.syralia.cca.module.message.R;

public final class MessageItemPreviewVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigPlayIv;

  /**
   * Typed as InnerRelativeLayout, so the view under controller_wrap must be that class or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final InnerRelativeLayout controllerWrap;

  @NonNull
  public final TextView currentTimeTv;

  @NonNull
  public final ImageView failIv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView overdueTip;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView pbTv;

  /**
   * Typed as SeekBar and a distinct view from the ProgressBar field pb; progress_bar and pb are
   * separate IDs, and both must exist.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final ImageView smallPlayIv;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final PreVideoView videoView;

  private MessageItemPreviewVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigPlayIv, @NonNull InnerRelativeLayout controllerWrap,
      @NonNull TextView currentTimeTv, @NonNull ImageView failIv, @NonNull ImageView imageIv,
      @NonNull TextView overdueTip, @NonNull ProgressBar pb, @NonNull TextView pbTv,
      @NonNull SeekBar progressBar, @NonNull ImageView smallPlayIv, @NonNull TextView totalTimeTv,
      @NonNull PreVideoView videoView) {
    this.rootView = rootView;
    this.bigPlayIv = bigPlayIv;
    this.controllerWrap = controllerWrap;
    this.currentTimeTv = currentTimeTv;
    this.failIv = failIv;
    this.imageIv = imageIv;
    this.overdueTip = overdueTip;
    this.pb = pb;
    this.pbTv = pbTv;
    this.progressBar = progressBar;
    this.smallPlayIv = smallPlayIv;
    this.totalTimeTv = totalTimeTv;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemPreviewVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemPreviewVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment happens only through addView below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_preview_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemPreviewVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so a break leaves id on the missing view; a layout
    // lacking only small_play_iv passes the first nine checks and reports small_play_iv.
    missingId: {
      id = R.id.big_play_iv;
      ImageView bigPlayIv = rootView.findViewById(id);
      if (bigPlayIv == null) {
        break missingId;
      }

      id = R.id.controller_wrap;
      InnerRelativeLayout controllerWrap = rootView.findViewById(id);
      if (controllerWrap == null) {
        break missingId;
      }

      id = R.id.current_time_tv;
      TextView currentTimeTv = rootView.findViewById(id);
      if (currentTimeTv == null) {
        break missingId;
      }

      id = R.id.fail_iv;
      ImageView failIv = rootView.findViewById(id);
      if (failIv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      // image_iv must be an ImageView here, while the image preview layout binds the same ID name
      // as a PhotoView; each binding searches only its own inflated layout, so the two do not
      // clash.
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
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

      id = R.id.progress_bar;
      SeekBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.small_play_iv;
      ImageView smallPlayIv = rootView.findViewById(id);
      if (smallPlayIv == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = rootView.findViewById(id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.video_view;
      PreVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new MessageItemPreviewVideoViewBinding((ConstraintLayout) rootView, bigPlayIv,
          controllerWrap, currentTimeTv, failIv, imageIv, overdueTip, pb, pbTv, progressBar,
          smallPlayIv, totalTimeTv, videoView);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message shows a name such as video_view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

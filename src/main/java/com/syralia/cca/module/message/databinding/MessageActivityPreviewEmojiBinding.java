/*
 * Binds the message_activity_preview_emoji layout: two ImageViews and a TextView under a
 * RelativeLayout root. inflate inflates the layout and hands it to bind. bind looks the views up
 * in a fixed order and either builds the binding with all three or throws naming the first id it
 * could not find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityPreviewEmojiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView overdueTip;

  @NonNull
  public final ImageView previewIv;

  private MessageActivityPreviewEmojiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull TextView overdueTip, @NonNull ImageView previewIv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.overdueTip = overdueTip;
    this.previewIv = previewIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityPreviewEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityPreviewEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params. Attaching happens below
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_activity_preview_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityPreviewEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run back_iv, then overdue_tip, then preview_iv. id holds the current one, so a break
    // leaves the first missing id for the error message.
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = (ImageView) rootView.findViewById(id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.overdue_tip;
      TextView overdueTip = (TextView) rootView.findViewById(id);
      if (overdueTip == null) {
        break missingId;
      }

      id = R.id.preview_iv;
      ImageView previewIv = (ImageView) rootView.findViewById(id);
      if (previewIv == null) {
        break missingId;
      }

      return new MessageActivityPreviewEmojiBinding((RelativeLayout) rootView, backIv, overdueTip,
          previewIv);
    }
    // For example, if back_iv is found but overdue_tip is not, id holds R.id.overdue_tip. The
    // exception text then ends with the full resource name of overdue_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

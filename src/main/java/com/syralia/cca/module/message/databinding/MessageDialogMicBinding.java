/*
 * Holds typed references to the message_dialog_mic layout: a LinearLayout root with a microphone
 * ImageView and two TextViews. The inflate overloads create the tree and hand it to bind. bind
 * looks up the three children in a fixed order and either returns a complete holder or throws, so
 * a returned binding never has a null field.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageDialogMicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTip;

  private MessageDialogMicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMic,
      @NonNull TextView tvDuration, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivMic = ivMic;
    this.tvDuration = tvDuration;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogMicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogMicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_dialog_mic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogMicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_mic, tv_duration, tv_tip, and the first one that fails stops the
    // search. For example, if both tv_duration and tv_tip are absent, the exception names only
    // tv_duration, because id was last set to that value.
    missingId: {
      id = R.id.iv_mic;
      ImageView ivMic = (ImageView) rootView.findViewById(id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = (TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // This is reached only after all three lookups returned non-null views. The root is then
      // cast to LinearLayout, matching the return type of getRoot.
      return new MessageDialogMicBinding((LinearLayout) rootView, ivMic, tvDuration, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

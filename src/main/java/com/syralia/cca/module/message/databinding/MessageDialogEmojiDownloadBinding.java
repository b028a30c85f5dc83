/*
 * Holds typed references to the views of the message_dialog_emoji_download layout: a LinearLayout
 * root and one ImageView. The inflate overloads create the tree and delegate to bind, which
 * resolves stopIv and throws if the layout lacks it.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageDialogEmojiDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stopIv;

  private MessageDialogEmojiDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stopIv) {
    this.rootView = rootView;
    this.stopIv = stopIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogEmojiDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_dialog_emoji_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogEmojiDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stopIv;
      ImageView stopIv = (ImageView) rootView.findViewById(id);
      if (stopIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. Any other root type throws
      // ClassCastException here rather than returning a binding.
      return new MessageDialogEmojiDownloadBinding((LinearLayout) rootView, stopIv);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message names
    // the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

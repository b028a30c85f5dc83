/*
 * Binds the message_activity_preview_chat_media_page layout, giving callers its RecyclerView and
 * its ConstraintLayout root. inflate inflates the layout and passes the root to bind. bind looks
 * up mediaListRv and throws naming the id if it is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityPreviewChatMediaPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mediaListRv;

  @NonNull
  public final ConstraintLayout parentCl;

  private MessageActivityPreviewChatMediaPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mediaListRv, @NonNull ConstraintLayout parentCl) {
    this.rootView = rootView;
    this.mediaListRv = mediaListRv;
    this.parentCl = parentCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityPreviewChatMediaPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityPreviewChatMediaPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is added to parent below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_activity_preview_chat_media_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityPreviewChatMediaPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mediaListRv;
      RecyclerView mediaListRv = (RecyclerView) rootView.findViewById(id);
      if (mediaListRv == null) {
        break missingId;
      }

      // No lookup is made for parentCl. It is the root view itself, so parentCl and getRoot()
      // return the same object and it cannot be missing.
      ConstraintLayout parentCl = (ConstraintLayout) rootView;

      return new MessageActivityPreviewChatMediaPageBinding((ConstraintLayout) rootView, mediaListRv,
          parentCl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

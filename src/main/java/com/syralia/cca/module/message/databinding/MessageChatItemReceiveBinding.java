/*
 * Binds the received chat-message row: a ConstraintLayout root with an avatar ImageView, a content
 * FrameLayout, a LoadingSmallView, two TextViews and a status ImageView. The inflate overloads
 * build the row and pass it to bind, which resolves the six ids in order. bind returns a binding
 * only when all six are found. Otherwise it throws a NullPointerException carrying the resource
 * name of the first id it could not find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.LoadingSmallView;
import com.syralia.cca.module.message.R;

/**
 * A view binding class for the layout <code>R.layout.message_chat_item_receive</code>.
 */
public final class MessageChatItemReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  /**
   * Typed as FrameLayout, so this container can take child views through its ViewGroup methods.
   */
  @NonNull
  public final FrameLayout contentFl;

  /**
   * The view under this id must be a LoadingSmallView; bind casts the lookup result to that class.
   */
  @NonNull
  public final LoadingSmallView loadingIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView timestampTv;

  /**
   * Private; bind supplies every argument only after its null check.
   */
  private MessageChatItemReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarIv, @NonNull FrameLayout contentFl,
      @NonNull LoadingSmallView loadingIv, @NonNull TextView nameTv, @NonNull ImageView statusIv,
      @NonNull TextView timestampTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentFl = contentFl;
    this.loadingIv = loadingIv;
    this.nameTv = nameTv;
    this.statusIv = statusIv;
    this.timestampTv = timestampTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatItemReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatItemReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it while not adding the view.
    // The addView call below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_chat_item_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatItemReceiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If nameTv is absent, avatarIv, contentFl and loadingIv resolve first. id is then left at
    // R.id.nameTv, and statusIv and timestampTv are skipped.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.contentFl;
      FrameLayout contentFl = rootView.findViewById(id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      LoadingSmallView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.statusIv;
      ImageView statusIv = rootView.findViewById(id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.timestampTv;
      TextView timestampTv = rootView.findViewById(id);
      if (timestampTv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new MessageChatItemReceiveBinding((ConstraintLayout) rootView, avatarIv, contentFl,
          loadingIv, nameTv, statusIv, timestampTv);
    }
    // getResourceName turns the failing int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated message_conversation_more_action_small_item layout in typed references to its
 * ConstraintLayout root and one ImageView under R.id.iv. inflate builds the view and calls bind,
 * which returns the binding or throws if that view is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageConversationMoreActionSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Reachable only from bind, after iv has been found.
   */
  private MessageConversationMoreActionSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv) {
    this.rootView = rootView;
    this.iv = iv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationMoreActionSmallItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationMoreActionSmallItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and the explicit addView does
    // any attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_conversation_more_action_small_item, parent,
            false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationMoreActionSmallItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The same id is used by MessageConversationMoreActionItemBinding, but findViewById searches
      // only this root's subtree, so each binding finds the view in its own layout.
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MessageConversationMoreActionSmallItemBinding((ConstraintLayout) rootView, iv);
    }
    // With a single lookup, only iv can be named in this error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

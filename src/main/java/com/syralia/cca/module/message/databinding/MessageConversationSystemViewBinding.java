/*
 * Binds the message_conversation_system_view layout: a ConstraintLayout root with a text view, a
 * progress bar and a warning image view. Either inflate overload creates the tree and hands it to
 * bind. bind resolves the three children by id, throws on the first one it cannot find, and
 * otherwise builds the binding through the private constructor.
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

import com.syralia.cca.module.message.R;

public final class MessageConversationSystemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView systemContentTv;

  @NonNull
  public final ProgressBar systemSendPb;

  @NonNull
  public final ImageView systemWarnIv;

  private MessageConversationSystemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView systemContentTv, @NonNull ProgressBar systemSendPb,
      @NonNull ImageView systemWarnIv) {
    this.rootView = rootView;
    this.systemContentTv = systemContentTv;
    this.systemSendPb = systemSendPb;
    this.systemWarnIv = systemWarnIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationSystemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationSystemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends the root proper layout params without attaching it; attaching
    // happens only in the addView below, which needs that parent.
    View root = inflater.inflate(R.layout.message_conversation_system_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationSystemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go content, progress bar, warning icon; that order fixes which id the exception
    // names when more than one is absent.
    missingId: {
      id = R.id.systemContentTv;
      TextView systemContentTv = rootView.findViewById(id);
      if (systemContentTv == null) {
        break missingId;
      }

      id = R.id.systemSendPb;
      // The result is cast to ProgressBar on assignment, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      ProgressBar systemSendPb = rootView.findViewById(id);
      if (systemSendPb == null) {
        break missingId;
      }

      id = R.id.systemWarnIv;
      ImageView systemWarnIv = rootView.findViewById(id);
      if (systemWarnIv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when all three children were
      // found.
      return new MessageConversationSystemViewBinding((ConstraintLayout) rootView, systemContentTv,
          systemSendPb, systemWarnIv);
    }
    // If systemSendPb were missing, the break leaves id at R.id.systemSendPb and the message
    // carries its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

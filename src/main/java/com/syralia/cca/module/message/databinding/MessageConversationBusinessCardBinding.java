/*
 * Wraps an inflated message_conversation_business_card layout in typed references to its
 * LinearLayout root and ten required child views. The one-argument inflate calls the
 * three-argument inflate with no parent. That method inflates the layout and hands the root to
 * bind, which finds each child by id in a fixed order. bind then builds the binding through the
 * private constructor, or throws if any id is absent. bind can also be called on a view inflated
 * elsewhere, provided its root is a LinearLayout whose subtree holds every id listed below.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemSystemNoticeView;

public final class MessageConversationBusinessCardBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the ViewBinding accessor; the public child fields
   * are final and set once, so a binding never points at a different view later.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout businessContentWrap;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView dotView;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pictureIv;

  @NonNull
  public final ShadowBackgroundView sendTv;

  @NonNull
  public final ItemSystemNoticeView statusView;

  @NonNull
  public final TextView typeTv;

  /**
   * Private, so bind is the only way to create an instance, and by then every argument has passed
   * its null check.
   */
  private MessageConversationBusinessCardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout businessContentWrap, @NonNull TextView contentTv,
      @NonNull TextView countTv, @NonNull ImageView dotView, @NonNull View line,
      @NonNull ImageView next, @NonNull ImageView pictureIv, @NonNull ShadowBackgroundView sendTv,
      @NonNull ItemSystemNoticeView statusView, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.businessContentWrap = businessContentWrap;
    this.contentTv = contentTv;
    this.countTv = countTv;
    this.dotView = dotView;
    this.line = line;
    this.next = next;
    this.pictureIv = pictureIv;
    this.sendTv = sendTv;
    this.statusView = statusView;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root gets no layout params from a
    // parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater only uses parent to create layout params for
    // the root, and the addView below does any attaching. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.message_conversation_business_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationBusinessCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any failed lookup jumps past the return straight to the throw, with id still holding the
    // failing id. For example, if contentTv is absent, businessContentWrap has already been found,
    // and the error names R.id.contentTv, not any later id.
    missingId: {
      id = R.id.businessContentWrap;
      ConstraintLayout businessContentWrap = rootView.findViewById(id);
      if (businessContentWrap == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.dotView;
      ImageView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pictureIv;
      ImageView pictureIv = rootView.findViewById(id);
      if (pictureIv == null) {
        break missingId;
      }

      id = R.id.sendTv;
      ShadowBackgroundView sendTv = rootView.findViewById(id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.statusView;
      ItemSystemNoticeView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type fails here with
      // ClassCastException even when all ten ids are found.
      return new MessageConversationBusinessCardBinding((LinearLayout) rootView,
          businessContentWrap, contentTv, countTv, dotView, line, next, pictureIv, sendTv,
          statusView, typeTv);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // id as written in the layout, such as id/typeTv, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, is what lets bind keep its @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the send-side card status views, a failure ImageView and a sending ProgressBar, after
 * inflating R.layout.message_item_send_cardview straight into a caller-supplied ViewGroup. The
 * parent becomes the binding's root, and bind searches it for both ids, throwing on the first one
 * absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemSendCardviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cardFailIv;

  @NonNull
  public final ProgressBar cardSendingIv;

  private MessageItemSendCardviewBinding(@NonNull View rootView, @NonNull ImageView cardFailIv,
      @NonNull ProgressBar cardSendingIv) {
    this.rootView = rootView;
    this.cardFailIv = cardFailIv;
    this.cardSendingIv = cardSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check stands because @NonNull is not enforced at run time; without it a null parent
    // would reach inflate with no clear message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the new views to parent, which is why
    // bind is then run on parent rather than on a returned view.
    inflater.inflate(R.layout.message_item_send_cardview, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageItemSendCardviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_fail_iv;
      ImageView cardFailIv = rootView.findViewById(id);
      if (cardFailIv == null) {
        break missingId;
      }

      id = R.id.card_sending_iv;
      ProgressBar cardSendingIv = rootView.findViewById(id);
      if (cardSendingIv == null) {
        break missingId;
      }

      // rootView is stored uncast, so getRoot gives back exactly the container that was searched.
      return new MessageItemSendCardviewBinding(rootView, cardFailIv, cardSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

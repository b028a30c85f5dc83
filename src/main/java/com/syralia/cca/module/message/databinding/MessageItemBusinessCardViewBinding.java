/*
 * Gives typed access to a LinearLayout row of message_item_business_card_view that holds an
 * ItemBusinessCard and a TimestampView. Either inflate overload ends in bind, which finds both
 * children by id, throws naming the first absent one, and otherwise builds the binding around the
 * cast root.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.TimestampView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemBusinessCard;

public final class MessageItemBusinessCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemBusinessCard businessCardView;

  @NonNull
  public final TimestampView timestampWrap;

  private MessageItemBusinessCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBusinessCard businessCardView, @NonNull TimestampView timestampWrap) {
    this.rootView = rootView;
    this.businessCardView = businessCardView;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout stored at construction, the same instance on every call.
    return rootView;
  }

  @NonNull
  public static MessageItemBusinessCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBusinessCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root, not parent; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_business_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBusinessCardViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.businessCardView;
      // A view with this id of a class other than ItemBusinessCard throws ClassCastException here
      // rather than breaking out.
      ItemBusinessCard businessCardView = rootView.findViewById(id);
      if (businessCardView == null) {
        break missingId;
      }

      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      return new MessageItemBusinessCardViewBinding((LinearLayout) rootView, businessCardView,
          timestampWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails fast, so no instance exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

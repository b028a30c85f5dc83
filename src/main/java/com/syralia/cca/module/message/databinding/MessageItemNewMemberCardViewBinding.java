/*
 * Wraps an inflated new-member-card message row, a LinearLayout holding an ItemNewMemberCard and a
 * TimestampView, and exposes those children as final fields. Callers either inflate the layout
 * through one of the inflate overloads or hand an existing view to bind. Both paths end in bind,
 * which looks up each child by ID and builds the holder only when every lookup succeeds.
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
import com.syralia.cca.module.message.components.conversation.ItemNewMemberCard;

public final class MessageItemNewMemberCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemNewMemberCard newMemberCardView;

  @NonNull
  public final TimestampView timestampWrap;

  private MessageItemNewMemberCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemNewMemberCard newMemberCardView, @NonNull TimestampView timestampWrap) {
    this.rootView = rootView;
    this.newMemberCardView = newMemberCardView;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemNewMemberCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemNewMemberCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false, so parent only supplies layout parameters here;
    // attaching happens through addView below, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.message_item_new_member_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemNewMemberCardViewBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the constructor, and id still holds the ID being
    // looked up, so the exception names the first missing view in the order checked below.
    missingId: {
      id = R.id.newMemberCardView;
      ItemNewMemberCard newMemberCardView = rootView.findViewById(id);
      if (newMemberCardView == null) {
        break missingId;
      }

      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      return new MessageItemNewMemberCardViewBinding((LinearLayout) rootView, newMemberCardView,
          timestampWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

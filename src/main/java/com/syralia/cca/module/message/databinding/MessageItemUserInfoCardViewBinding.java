/*
 * Binds message_item_user_info_card_view: a LinearLayout root with a TimestampView child and an
 * ItemUserInfoCard child. The inflate overloads inflate the layout and pass the root to bind. bind
 * can also be called on an existing tree from this layout, and it throws if either child ID is
 * absent.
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
import com.syralia.cca.module.message.components.conversation.ItemUserInfoCard;

public final class MessageItemUserInfoCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimestampView timestampWrap;

  @NonNull
  public final ItemUserInfoCard userInfoCardView;

  private MessageItemUserInfoCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull TimestampView timestampWrap, @NonNull ItemUserInfoCard userInfoCardView) {
    this.rootView = rootView;
    this.timestampWrap = timestampWrap;
    this.userInfoCardView = userInfoCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemUserInfoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemUserInfoCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens in the next step; if
    // attachToParent is true and parent is null, addView fails.
    View root = inflater.inflate(R.layout.message_item_user_info_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemUserInfoCardViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, so if both views are missing, the exception names
    // timestamp_wrap, the first one checked.
    missingId: {
      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      id = R.id.userInfoCardView;
      ItemUserInfoCard userInfoCardView = rootView.findViewById(id);
      if (userInfoCardView == null) {
        break missingId;
      }

      return new MessageItemUserInfoCardViewBinding((LinearLayout) rootView, timestampWrap,
          userInfoCardView);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

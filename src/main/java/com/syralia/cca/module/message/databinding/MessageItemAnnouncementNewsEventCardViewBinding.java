/*
 * Gives typed access to a LinearLayout row of message_item_announcement_news_event_card_view that
 * holds an ItemAnnouncementNewsEventCard and a TimestampView. inflate builds the tree and passes
 * it to bind, which looks both children up by id, throws naming the first absent one, and
 * otherwise casts the root to LinearLayout and builds the binding.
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
import com.syralia.cca.module.message.components.conversation.ItemAnnouncementNewsEventCard;

public final class MessageItemAnnouncementNewsEventCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAnnouncementNewsEventCard announcementNewsEventCardView;

  @NonNull
  public final TimestampView timestampWrap;

  private MessageItemAnnouncementNewsEventCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAnnouncementNewsEventCard announcementNewsEventCardView,
      @NonNull TimestampView timestampWrap) {
    this.rootView = rootView;
    this.announcementNewsEventCardView = announcementNewsEventCardView;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemAnnouncementNewsEventCardViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemAnnouncementNewsEventCardViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching afterwards under the flag
    // keeps the inflated root as the view handed to bind.
    View root = inflater.inflate(R.layout.message_item_announcement_news_event_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemAnnouncementNewsEventCardViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.announcementNewsEventCardView;
      // If the view with this id is of a class other than ItemAnnouncementNewsEventCard, the
      // assignment throws ClassCastException rather than giving null.
      ItemAnnouncementNewsEventCard announcementNewsEventCardView = rootView.findViewById(id);
      if (announcementNewsEventCardView == null) {
        break missingId;
      }

      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MessageItemAnnouncementNewsEventCardViewBinding((LinearLayout) rootView,
          announcementNewsEventCardView, timestampWrap);
    }
    // Resolves the failing id, e.g. timestamp_wrap when only the card exists, to its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

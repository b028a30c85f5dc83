/*
 * Gives typed access to a schedule card row, which is a LinearLayout holding an ItemScheduleCard
 * and a TimestampView. Both inflate overloads create the row from
 * R.layout.message_item_schedule_card_view and pass it to bind, which finds each child by id and
 * fails at once on the first one absent. A row that already exists, such as a recycled item view,
 * can be passed to bind directly.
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
import com.syralia.cca.module.message.components.conversation.ItemScheduleCard;

public final class MessageItemScheduleCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemScheduleCard scheduleCardView;

  @NonNull
  public final TimestampView timestampWrap;

  private MessageItemScheduleCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemScheduleCard scheduleCardView, @NonNull TimestampView timestampWrap) {
    this.rootView = rootView;
    this.scheduleCardView = scheduleCardView;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemScheduleCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemScheduleCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false even when attachToParent is true, so the parent is used only to
    // build the root's LayoutParams, and addView attaches the row afterwards; attachToParent true
    // with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.message_item_schedule_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemScheduleCardViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.scheduleCardView;
      ItemScheduleCard scheduleCardView = rootView.findViewById(id);
      if (scheduleCardView == null) {
        break missingId;
      }

      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, because getRoot promises that type; any other root
      // type throws ClassCastException here.
      return new MessageItemScheduleCardViewBinding((LinearLayout) rootView, scheduleCardView,
          timestampWrap);
    }
    // getResourceName turns the int id into a "package:id/name" string, so the exception names the
    // view, for example scheduleCardView, rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

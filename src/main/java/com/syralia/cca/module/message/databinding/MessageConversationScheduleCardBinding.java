/*
 * Binds the message_conversation_schedule_card layout, whose root is a ShadowBackgroundView. The
 * root holds three text views, an image view, another ShadowBackgroundView and two plain views.
 * The inflate overloads build the tree and defer to bind. bind fetches the seven children by id in
 * alphabetical order, reports the first one missing by throwing, and only builds the binding once
 * all are present.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageConversationScheduleCardBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final TextView alarmTimeTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ShadowBackgroundView dotView;

  @NonNull
  public final View guideLine;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView typeTv;

  private MessageConversationScheduleCardBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull TextView alarmTimeTv, @NonNull TextView contentTv,
      @NonNull ShadowBackgroundView dotView, @NonNull View guideLine, @NonNull View line,
      @NonNull ImageView next, @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.alarmTimeTv = alarmTimeTv;
    this.contentTv = contentTv;
    this.dotView = dotView;
    this.guideLine = guideLine;
    this.line = line;
    this.next = next;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationScheduleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationScheduleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params. The explicit addView does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_conversation_schedule_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationScheduleCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up, so the break below always leaves id pointing
    // at the view that failed.
    missingId: {
      id = R.id.alarmTimeTv;
      TextView alarmTimeTv = rootView.findViewById(id);
      if (alarmTimeTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.dotView;
      // findViewById's generic result is cast to ShadowBackgroundView on assignment. A view with
      // this id but of another class throws ClassCastException here, not the missing-view
      // exception.
      ShadowBackgroundView dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.guideLine;
      // A plain View accepts any widget class, so guideLine and line can only fail by being
      // absent.
      View guideLine = rootView.findViewById(id);
      if (guideLine == null) {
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

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups. The root is cast to the custom
      // class the getRoot override returns.
      return new MessageConversationScheduleCardBinding((ShadowBackgroundView) rootView,
          alarmTimeTv, contentTv, dotView, guideLine, line, next, typeTv);
    }
    // If only next were missing, the first five lookups pass, id is left at R.id.next, and the
    // message ends with next's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

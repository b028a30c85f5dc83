/*
 * Binds the announcement news-event layout: a FrameLayout root holding three TextViews, two
 * ImageViews and two plain Views, exposed as public final fields. The inflate overloads build the
 * view tree and pass it to bind. bind looks up the seven ids in a fixed order and constructs the
 * binding only if every one resolves. The first id that findViewById cannot find stops the lookups
 * and is named in a NullPointerException.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding class for the layout <code>R.layout.message_chat_announcement_news_event</code>.
 */
public final class MessageChatAnnouncementNewsEventBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView countTv;

  /**
   * Typed as a plain View, so a widget of any class under this id satisfies the lookup in bind.
   */
  @NonNull
  public final View dotView;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pictureIv;

  @NonNull
  public final TextView typeTv;

  /**
   * Private constructor; bind is the only way in, and it passes each argument only after its null
   * check.
   */
  private MessageChatAnnouncementNewsEventBinding(@NonNull FrameLayout rootView,
      @NonNull TextView contentTv, @NonNull TextView countTv, @NonNull View dotView,
      @NonNull View line, @NonNull ImageView next, @NonNull ImageView pictureIv,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.countTv = countTv;
    this.dotView = dotView;
    this.line = line;
    this.next = next;
    this.pictureIv = pictureIv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatAnnouncementNewsEventBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatAnnouncementNewsEventBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here even when attachToParent is true. Adding the view is left to
    // the explicit addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.message_chat_announcement_news_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatAnnouncementNewsEventBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order. For example, if contentTv and countTv resolve but dotView does
    // not, id still holds R.id.dotView when the block is left. In that case line, next, pictureIv
    // and typeTv are never searched.
    missingId: {
      id = R.id.contentTv;
      // findViewById searches rootView and all its descendants. The result is cast to the declared
      // local type, so a view with this id but another class throws ClassCastException before the
      // null check.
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
      View dotView = rootView.findViewById(id);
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

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout for this cast to succeed.
      return new MessageChatAnnouncementNewsEventBinding((FrameLayout) rootView, contentTv,
          countTv, dotView, line, next, pictureIv, typeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

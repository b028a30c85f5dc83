/*
 * Binds the announcement, news and event card layout: a FrameLayout root with content, count and
 * type texts, a dot view, a line, a next arrow image and a picture image. inflate creates the tree
 * and delegates to bind. bind resolves seven IDs in fixed order and constructs the binding only
 * when all succeed. Otherwise it stops at the first absent ID and throws a NullPointerException
 * naming it, so a returned binding never has null fields.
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
 * A view binding implementation for {@code R.layout.message_conversation_announcement_news_event_card}
 */
public final class MessageConversationAnnouncementNewsEventCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView countTv;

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

  private MessageConversationAnnouncementNewsEventCardBinding(@NonNull FrameLayout rootView,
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
  public static MessageConversationAnnouncementNewsEventCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the returned root has to be added to a hierarchy
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationAnnouncementNewsEventCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for the root's layout params during inflation; attachment
    // is always the separate addView step below.
    View root = inflater.inflate(R.layout.message_conversation_announcement_news_event_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationAnnouncementNewsEventCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its ID in id. A break therefore leaves the failing ID there: if
    // contentTv, countTv and dotView exist but line does not, the message names line's ID.
    missingId: {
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
      // dotView and line are typed as plain View, so any widget with these IDs passes; next and
      // pictureIv must be ImageViews or the generic cast throws.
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

      // All seven lookups succeeded; the root is cast to FrameLayout, matching the getRoot()
      // return type.
      return new MessageConversationAnnouncementNewsEventCardBinding((FrameLayout) rootView,
          contentTv, countTv, dotView, line, next, pictureIv, typeTv);
    }
    // Converts the ID to its resource name so the failure points to the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

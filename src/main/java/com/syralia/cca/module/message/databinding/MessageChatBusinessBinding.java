/*
 * Binds the business-message layout: a FrameLayout root holding three TextViews, three ImageViews
 * and one plain View. Its ids match the announcement binding, but here dotView must be an
 * ImageView. The inflate overloads build the tree and hand it to bind, which resolves the seven
 * ids in order. bind returns a fully populated binding, or throws a NullPointerException naming
 * the first id it could not find.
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
 * A view binding class for the layout <code>R.layout.message_chat_business</code>.
 */
public final class MessageChatBusinessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView countTv;

  /**
   * Unlike the announcement binding, this field is an ImageView. A plain View under this id would
   * fail the cast in bind with ClassCastException.
   */
  @NonNull
  public final ImageView dotView;

  /**
   * Plain View, so any widget class under this id is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView pictureIv;

  @NonNull
  public final TextView typeTv;

  /**
   * Private; reached only from bind, after all seven lookups have succeeded.
   */
  private MessageChatBusinessBinding(@NonNull FrameLayout rootView, @NonNull TextView contentTv,
      @NonNull TextView countTv, @NonNull ImageView dotView, @NonNull View line,
      @NonNull ImageView next, @NonNull ImageView pictureIv, @NonNull TextView typeTv) {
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
  public static MessageChatBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The view is attached only by the addView call below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_chat_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatBusinessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters only for which id the error reports. If both next and typeTv are absent, the
    // message names next, because its lookup runs first and breaks out.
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
      // The generic findViewById result is cast to ImageView at this assignment, so a wrong view
      // class throws before the null check.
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

      id = R.id.typeTv;
      TextView typeTv = rootView.findViewById(id);
      if (typeTv == null) {
        break missingId;
      }

      // Requires the root view to be a FrameLayout; any other class throws ClassCastException.
      return new MessageChatBusinessBinding((FrameLayout) rootView, contentTv, countTv, dotView,
          line, next, pictureIv, typeTv);
    }
    // Runs only after a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

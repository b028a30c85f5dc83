/*
 * Holds the fourteen child views of one message_item_conversation row, rooted in a
 * SwipeMenuLayout, so a caller can reach each child through a field instead of repeated lookups.
 * inflate builds the view tree and hands it to bind. bind resolves the children in a fixed order
 * and returns a binding only when all of them exist. Otherwise it throws a NullPointerException
 * naming the first ID it could not find. The constructor is private, so bind is the one place that
 * decides an instance is complete.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.swipelayout.SwipeMenuLayout;
import com.syralia.cca.module.message.R;

public final class MessageItemConversationBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView dndFlagIv;

  @NonNull
  public final ConstraintLayout messageMiddle;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView setTopTv;

  @NonNull
  public final TextView timestampTv;

  @NonNull
  public final ImageView topFlagIv;

  /**
   * Typed as plain View, so the layout may use any widget class for this ID, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View topFlagView;

  @NonNull
  public final View underLineView;

  @NonNull
  public final TextView unreadCountTv;

  /**
   * Also typed as View, unlike unreadCountTv, so TextView methods need a cast that holds only if
   * the layout really puts a TextView under this ID.
   */
  @NonNull
  public final View unreadTipTv;

  private MessageItemConversationBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ImageView avatarIv, @NonNull TextView contentTv, @NonNull TextView deleteTv,
      @NonNull ImageView dndFlagIv, @NonNull ConstraintLayout messageMiddle,
      @NonNull TextView nameTv, @NonNull LinearLayout rightLayout, @NonNull TextView setTopTv,
      @NonNull TextView timestampTv, @NonNull ImageView topFlagIv, @NonNull View topFlagView,
      @NonNull View underLineView, @NonNull TextView unreadCountTv, @NonNull View unreadTipTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.deleteTv = deleteTv;
    this.dndFlagIv = dndFlagIv;
    this.messageMiddle = messageMiddle;
    this.nameTv = nameTv;
    this.rightLayout = rightLayout;
    this.setTopTv = setTopTv;
    this.timestampTv = timestampTv;
    this.topFlagIv = topFlagIv;
    this.topFlagView = topFlagView;
    this.underLineView = underLineView;
    this.unreadCountTv = unreadCountTv;
    this.unreadTipTv = unreadTipTv;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it shape the root's layout params without
    // adding it. The addView below does the adding, and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.message_item_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemConversationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried. For
    // example, if message_middle is missing, the five lookups before it have succeeded, id equals
    // R.id.message_middle, and the thrown message names that ID.
    missingId: {
      id = R.id.avatarIv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.deleteTv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.dndFlagIv;
      ImageView dndFlagIv = rootView.findViewById(id);
      if (dndFlagIv == null) {
        break missingId;
      }

      id = R.id.message_middle;
      // findViewById's generic result is cast at this assignment, so a view of another class under
      // this ID throws ClassCastException rather than returning null.
      ConstraintLayout messageMiddle = rootView.findViewById(id);
      if (messageMiddle == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.setTopTv;
      TextView setTopTv = rootView.findViewById(id);
      if (setTopTv == null) {
        break missingId;
      }

      id = R.id.timestampTv;
      TextView timestampTv = rootView.findViewById(id);
      if (timestampTv == null) {
        break missingId;
      }

      id = R.id.topFlagIv;
      ImageView topFlagIv = rootView.findViewById(id);
      if (topFlagIv == null) {
        break missingId;
      }

      id = R.id.topFlagView;
      View topFlagView = rootView.findViewById(id);
      if (topFlagView == null) {
        break missingId;
      }

      id = R.id.underLineView;
      View underLineView = rootView.findViewById(id);
      if (underLineView == null) {
        break missingId;
      }

      id = R.id.unreadCountTv;
      TextView unreadCountTv = rootView.findViewById(id);
      if (unreadCountTv == null) {
        break missingId;
      }

      id = R.id.unreadTipTv;
      View unreadTipTv = rootView.findViewById(id);
      if (unreadTipTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a SwipeMenuLayout. On any other root, bind
      // throws ClassCastException after all fourteen lookups have succeeded.
      return new MessageItemConversationBinding((SwipeMenuLayout) rootView, avatarIv, contentTv,
          deleteTv, dndFlagIv, messageMiddle, nameTv, rightLayout, setTopTv, timestampTv, topFlagIv,
          topFlagView, underLineView, unreadCountTv, unreadTipTv);
    }
    // getResourceName turns the numeric ID into its readable resource name, so the message
    // identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

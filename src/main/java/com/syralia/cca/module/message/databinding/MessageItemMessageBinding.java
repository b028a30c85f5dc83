/*
 * Binds the message item layout, rooted at a SwipeMenuLayout, to sixteen typed child views: nine
 * TextViews, two ImageViews, a CompletableAvatarView, a FrameLayout, a LinearLayout, a
 * ConstraintLayout and a plain View. Both inflate overloads build the tree from
 * R.layout.message_item_message and hand the root to bind. bind looks up all sixteen ids in
 * alphabetical order and stops at the first one that returns null, throwing with its resource
 * name. Only when every lookup succeeds does bind cast the root and build a binding whose fields
 * never change afterwards.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CompletableAvatarView;
import com.syralia.cca.module.base.view.swipelayout.SwipeMenuLayout;
import com.syralia.cca.module.message.R;

public final class MessageItemMessageBinding implements ViewBinding {
  /**
   * Typed as SwipeMenuLayout, so getRoot gives callers that class's own API without a cast.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final TextView addSecretFriend;

  /**
   * bind casts the view under R.id.avatar_iv to this base-module class, so a plain ImageView with
   * that id would throw ClassCastException.
   */
  @NonNull
  public final CompletableAvatarView avatarIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView deleteSecretFriend;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView isroomTv;

  @NonNull
  public final FrameLayout leftLayout;

  @NonNull
  public final ConstraintLayout messageMiddle;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView quietLogo;

  @NonNull
  public final TextView reddotTv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ImageView topFlagIv;

  @NonNull
  public final TextView topTv;

  /**
   * A plain View, so any view class under R.id.under_line is accepted.
   */
  @NonNull
  public final View underLine;

  /**
   * Parameters follow the alphabetical order of the fields, which is also the order in which bind
   * looks the views up and passes them here.
   */
  private MessageItemMessageBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull TextView addSecretFriend, @NonNull CompletableAvatarView avatarIv,
      @NonNull TextView contentTv, @NonNull TextView deleteSecretFriend, @NonNull TextView deleteTv,
      @NonNull TextView isroomTv, @NonNull FrameLayout leftLayout,
      @NonNull ConstraintLayout messageMiddle, @NonNull TextView nameTv,
      @NonNull ImageView quietLogo, @NonNull TextView reddotTv, @NonNull LinearLayout rightLayout,
      @NonNull TextView timeTv, @NonNull ImageView topFlagIv, @NonNull TextView topTv,
      @NonNull View underLine) {
    this.rootView = rootView;
    this.addSecretFriend = addSecretFriend;
    this.avatarIv = avatarIv;
    this.contentTv = contentTv;
    this.deleteSecretFriend = deleteSecretFriend;
    this.deleteTv = deleteTv;
    this.isroomTv = isroomTv;
    this.leftLayout = leftLayout;
    this.messageMiddle = messageMiddle;
    this.nameTv = nameTv;
    this.quietLogo = quietLogo;
    this.reddotTv = reddotTv;
    this.rightLayout = rightLayout;
    this.timeTv = timeTv;
    this.topFlagIv = topFlagIv;
    this.topTv = topTv;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, because attachToRoot is fixed at false. bind therefore
    // receives the SwipeMenuLayout root itself, not the parent.
    View root = inflater.inflate(R.layout.message_item_message, parent, false);
    // A true attachToParent with a null parent fails at addView, since parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, and the first null ends the block. When several
      // views are absent, this order decides which id is reported.
      id = R.id.add_secret_friend;
      TextView addSecretFriend = rootView.findViewById(id);
      if (addSecretFriend == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      // findViewById casts to CompletableAvatarView. A view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      CompletableAvatarView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.delete_secret_friend;
      TextView deleteSecretFriend = rootView.findViewById(id);
      if (deleteSecretFriend == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.isroom_tv;
      TextView isroomTv = rootView.findViewById(id);
      if (isroomTv == null) {
        break missingId;
      }

      id = R.id.left_layout;
      FrameLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.message_middle;
      // A nested ConstraintLayout found by id, separate from the root. It must exist even though
      // the root is a SwipeMenuLayout.
      ConstraintLayout messageMiddle = rootView.findViewById(id);
      if (messageMiddle == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.quiet_logo;
      ImageView quietLogo = rootView.findViewById(id);
      if (quietLogo == null) {
        break missingId;
      }

      id = R.id.reddot_tv;
      TextView reddotTv = rootView.findViewById(id);
      if (reddotTv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.top_flag_iv;
      ImageView topFlagIv = rootView.findViewById(id);
      if (topFlagIv == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = rootView.findViewById(id);
      if (topTv == null) {
        break missingId;
      }

      id = R.id.under_line;
      View underLine = rootView.findViewById(id);
      if (underLine == null) {
        break missingId;
      }

      // The root is cast to SwipeMenuLayout only after all sixteen lookups succeed, so a root of
      // another class throws ClassCastException only at this point.
      return new MessageItemMessageBinding((SwipeMenuLayout) rootView, addSecretFriend, avatarIv,
          contentTv, deleteSecretFriend, deleteTv, isroomTv, leftLayout, messageMiddle, nameTv,
          quietLogo, reddotTv, rightLayout, timeTv, topFlagIv, topTv, underLine);
    }
    // For example, if quiet_logo and time_tv are both absent, the block exits at quiet_logo and
    // only that name appears in the message; time_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

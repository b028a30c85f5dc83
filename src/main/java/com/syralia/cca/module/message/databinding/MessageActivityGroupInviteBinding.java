/*
 * Binds the group invite layout: inflate builds the tree and passes the LinearLayout root to bind,
 * which fetches six required children by id: one Button, four TextViews and one ImageView. The
 * holder is built only when every lookup succeeds, so code using its public fields can rely on
 * them being non-null.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityGroupInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptInviteBt;

  @NonNull
  public final TextView errInviteTv;

  @NonNull
  public final TextView inviteUserTv;

  @NonNull
  public final ImageView roomAvatarIv;

  @NonNull
  public final TextView roomNameTv;

  @NonNull
  public final TextView roomTotalTv;

  private MessageActivityGroupInviteBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptInviteBt, @NonNull TextView errInviteTv, @NonNull TextView inviteUserTv,
      @NonNull ImageView roomAvatarIv, @NonNull TextView roomNameTv,
      @NonNull TextView roomTotalTv) {
    this.rootView = rootView;
    this.acceptInviteBt = acceptInviteBt;
    this.errInviteTv = errInviteTv;
    this.inviteUserTv = inviteUserTv;
    this.roomAvatarIv = roomAvatarIv;
    this.roomNameTv = roomNameTv;
    this.roomTotalTv = roomTotalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityGroupInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityGroupInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params; adding is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.message_activity_group_invite, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityGroupInviteBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.accept_invite_bt;
      // If the view under this id is of a class other than Button, the assignment throws
      // ClassCastException rather than taking the missing-view path.
      Button acceptInviteBt = rootView.findViewById(id);
      if (acceptInviteBt == null) {
        break missingId;
      }

      id = R.id.err_invite_tv;
      TextView errInviteTv = rootView.findViewById(id);
      if (errInviteTv == null) {
        break missingId;
      }

      id = R.id.invite_user_tv;
      TextView inviteUserTv = rootView.findViewById(id);
      if (inviteUserTv == null) {
        break missingId;
      }

      id = R.id.room_avatar_iv;
      ImageView roomAvatarIv = rootView.findViewById(id);
      if (roomAvatarIv == null) {
        break missingId;
      }

      id = R.id.room_name_tv;
      TextView roomNameTv = rootView.findViewById(id);
      if (roomNameTv == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means all six ids resolved.
      id = R.id.room_total_tv;
      TextView roomTotalTv = rootView.findViewById(id);
      if (roomTotalTv == null) {
        break missingId;
      }

      return new MessageActivityGroupInviteBinding((LinearLayout) rootView, acceptInviteBt,
          errInviteTv, inviteUserTv, roomAvatarIv, roomNameTv, roomTotalTv);
    }
    // Example: with room_name_tv missing, id holds R.id.room_name_tv and the message ends with its
    // package:id/room_name_tv name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

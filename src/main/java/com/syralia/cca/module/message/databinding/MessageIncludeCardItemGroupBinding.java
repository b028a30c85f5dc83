/*
 * Maps the group card layout to typed fields. Its root is a ShadowBackgroundView holding a title,
 * an invite detail text and an avatar image. The inflate overloads produce the root and delegate
 * to bind. bind finds the three children by ID and reuses the root itself for the roomCardWrap
 * field. An instance is built only when every lookup succeeds; otherwise a NullPointerException
 * names the missing ID.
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

public final class MessageIncludeCardItemGroupBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final TextView inviteDetailTv;

  @NonNull
  public final ImageView roomAvatarIv;

  /**
   * The same object as the root returned by getRoot, exposed under the card's own name.
   */
  @NonNull
  public final ShadowBackgroundView roomCardWrap;

  @NonNull
  public final TextView titleTv;

  private MessageIncludeCardItemGroupBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull TextView inviteDetailTv, @NonNull ImageView roomAvatarIv,
      @NonNull ShadowBackgroundView roomCardWrap, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.inviteDetailTv = inviteDetailTv;
    this.roomAvatarIv = roomAvatarIv;
    this.roomCardWrap = roomCardWrap;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeCardItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeCardItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root correctly while leaving attachment to the
    // following check. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.message_include_card_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeCardItemGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left by break as soon as a lookup returns null, and id still holds that
    // lookup's ID for the message.
    missingId: {
      id = R.id.invite_detail_tv;
      TextView inviteDetailTv = rootView.findViewById(id);
      if (inviteDetailTv == null) {
        break missingId;
      }

      id = R.id.room_avatar_iv;
      ImageView roomAvatarIv = rootView.findViewById(id);
      if (roomAvatarIv == null) {
        break missingId;
      }

      // Needs no lookup or null check, because this is the root view itself. id keeps the avatar's
      // ID at this point, but the cast cannot leave the block. It throws ClassCastException if the
      // root is not a ShadowBackgroundView.
      ShadowBackgroundView roomCardWrap = (ShadowBackgroundView) rootView;

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new MessageIncludeCardItemGroupBinding((ShadowBackgroundView) rootView,
          inviteDetailTv, roomAvatarIv, roomCardWrap, titleTv);
    }
    // Reached only by a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

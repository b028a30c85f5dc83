/*
 * Binds the moment_detail_like_avatar_item layout, a FrameLayout root, to three image fields: two
 * ImageViews and a CircleImageView. bind looks the views up in order and throws a
 * NullPointerException naming the first absent id. Both inflate overloads go through bind, so
 * every instance holds all three views.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentDetailLikeAvatarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView momentAvatarSecreyVip;

  @NonNull
  public final ImageView momentAvatarShadow;

  @NonNull
  public final CircleImageView momentDetailLikeAvatar;

  /**
   * Private; only bind calls it, after all three lookups have returned non-null views.
   */
  private MomentDetailLikeAvatarItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView momentAvatarSecreyVip, @NonNull ImageView momentAvatarShadow,
      @NonNull CircleImageView momentDetailLikeAvatar) {
    this.rootView = rootView;
    this.momentAvatarSecreyVip = momentAvatarSecreyVip;
    this.momentAvatarShadow = momentAvatarShadow;
    this.momentDetailLikeAvatar = momentDetailLikeAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentDetailLikeAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailLikeAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the item's FrameLayout itself, not
    // the parent. Attaching, if requested, happens separately below.
    View root = inflater.inflate(R.layout.moment_detail_like_avatar_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException at
      // this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailLikeAvatarItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      // Checked first, so if this view and moment_detail_like_avatar are both missing, the message
      // names moment_avatar_secrey_vip.
      id = R.id.moment_avatar_secrey_vip;
      ImageView momentAvatarSecreyVip = rootView.findViewById(id);
      if (momentAvatarSecreyVip == null) {
        break missingId;
      }

      id = R.id.moment_avatar_shadow;
      ImageView momentAvatarShadow = rootView.findViewById(id);
      if (momentAvatarShadow == null) {
        break missingId;
      }

      id = R.id.moment_detail_like_avatar;
      CircleImageView momentDetailLikeAvatar = rootView.findViewById(id);
      if (momentDetailLikeAvatar == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; any other root type throws a ClassCastException
      // here.
      return new MomentDetailLikeAvatarItemBinding((FrameLayout) rootView, momentAvatarSecreyVip,
          momentAvatarShadow, momentDetailLikeAvatar);
    }
    // Gives the package:type/entry name of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

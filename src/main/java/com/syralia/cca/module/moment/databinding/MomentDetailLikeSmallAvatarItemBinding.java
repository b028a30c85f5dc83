/*
 * Builds a binding for the small like-avatar item layout. Either inflate overload creates the view
 * tree from the layout resource and passes it to bind. bind looks up three child views by id and
 * keeps them with the root FrameLayout in final fields. The same bind can be called on a tree the
 * caller already holds. Both paths throw a NullPointerException naming the first id that is not
 * found.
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

public final class MomentDetailLikeSmallAvatarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView momentAvatarSecreyVip;

  @NonNull
  public final ImageView momentAvatarShadow;

  @NonNull
  public final CircleImageView momentDetailLikeAvatar;

  private MomentDetailLikeSmallAvatarItemBinding(@NonNull FrameLayout rootView,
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
  public static MomentDetailLikeSmallAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailLikeSmallAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here because attach is false; attaching
    // happens in the branch below, so passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.moment_detail_like_small_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailLikeSmallAvatarItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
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

      // The cast throws ClassCastException if the tree's root is not a FrameLayout, even after all
      // three lookups succeed.
      return new MomentDetailLikeSmallAvatarItemBinding((FrameLayout) rootView,
          momentAvatarSecreyVip, momentAvatarShadow, momentDetailLikeAvatar);
    }
    // Reached only through a break, so id holds the resource id whose lookup returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

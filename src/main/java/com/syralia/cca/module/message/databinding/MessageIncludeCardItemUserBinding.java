/*
 * Binds the user card layout, rooted at a ShadowBackgroundView, to typed fields for an avatar
 * image, two text views and a divider view. Both inflate overloads create the tree and pass the
 * root to bind, or a caller may pass an existing root to bind directly. bind looks up the four
 * children in order and stops at the first absent one. It assigns the root itself to userCardWrap,
 * so the constructor receives the same view twice.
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

public final class MessageIncludeCardItemUserBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final ImageView cardAvatarIv;

  @NonNull
  public final TextView cardImnTv;

  @NonNull
  public final TextView cardNameTv;

  /**
   * Held as plain View, so the layout may use any view type for this ID.
   */
  @NonNull
  public final View splitLine;

  /**
   * Refers to the root view, identical to what getRoot returns.
   */
  @NonNull
  public final ShadowBackgroundView userCardWrap;

  private MessageIncludeCardItemUserBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull ImageView cardAvatarIv, @NonNull TextView cardImnTv, @NonNull TextView cardNameTv,
      @NonNull View splitLine, @NonNull ShadowBackgroundView userCardWrap) {
    this.rootView = rootView;
    this.cardAvatarIv = cardAvatarIv;
    this.cardImnTv = cardImnTv;
    this.cardNameTv = cardNameTv;
    this.splitLine = splitLine;
    this.userCardWrap = userCardWrap;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeCardItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a container. The caller attaches the returned root and supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeCardItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the root's layout params only. Attaching follows, and attachToParent true
    // requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_include_card_item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeCardItemUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first sets id. A null result breaks straight to the throw, so the message names
    // that first missing view, and views after it are never searched.
    missingId: {
      id = R.id.card_avatar_iv;
      ImageView cardAvatarIv = rootView.findViewById(id);
      if (cardAvatarIv == null) {
        break missingId;
      }

      id = R.id.card_imn_tv;
      TextView cardImnTv = rootView.findViewById(id);
      if (cardImnTv == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = rootView.findViewById(id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = rootView.findViewById(id);
      if (splitLine == null) {
        break missingId;
      }

      // Taken from the root, not by ID, so it cannot be missing. The cast throws
      // ClassCastException if the layout's root is a different type.
      ShadowBackgroundView userCardWrap = (ShadowBackgroundView) rootView;

      return new MessageIncludeCardItemUserBinding((ShadowBackgroundView) rootView, cardAvatarIv,
          cardImnTv, cardNameTv, splitLine, userCardWrap);
    }
    // Turns the failing numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout inflated into an existing parent and exposes its game ImageView and the
 * RelativeLayout under game_parent. inflate appends the layout's views to parent, then passes
 * parent to bind, so the binding's root is that container. bind resolves both IDs in order and
 * throws naming the first one absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_gameview}.
 */
public final class MessageItemReceiveGameviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView gameIv;

  @androidx.annotation.NonNull
  public final android.widget.RelativeLayout gameParent;

  private MessageItemReceiveGameviewBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull android.widget.ImageView gameIv,
      @androidx.annotation.NonNull android.widget.RelativeLayout gameParent) {
    this.rootView = rootView;
    this.gameIv = gameIv;
    this.gameParent = gameParent;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveGameviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent becomes both the attachment point and the root, so later getRoot calls return the
    // container rather than a view owned by this layout.
    inflater.inflate(R.layout.message_item_receive_gameview, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveGameviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.game_iv;
      android.widget.ImageView gameIv = rootView.findViewById(id);
      if (gameIv == null) {
        break missingId;
      }
      id = R.id.game_parent;
      android.widget.RelativeLayout gameParent = rootView.findViewById(id);
      // A missing game_parent leaves id at R.id.game_parent, so the message after the block names
      // that view even though game_iv was found.
      if (gameParent == null) {
        break missingId;
      }
      return new MessageItemReceiveGameviewBinding(rootView, gameIv, gameParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

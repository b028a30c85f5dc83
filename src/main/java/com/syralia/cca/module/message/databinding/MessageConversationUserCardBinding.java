/*
 * Binds the message_conversation_user_card layout: a ConstraintLayout root with five text views
 * and a CircleImageView. inflate creates the tree and calls bind. bind finds the six children by
 * id in alphabetical order and exits to a NullPointerException naming the first one missing. Only
 * when all six are present does it pass them, with the cast root, to the private constructor.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.message.R;

public final class MessageConversationUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followPeerBtn;

  @NonNull
  public final TextView followPeerStatusTv;

  @NonNull
  public final TextView peerAreaTv;

  @NonNull
  public final CircleImageView peerAvatarIv;

  @NonNull
  public final TextView peerNameTv;

  @NonNull
  public final TextView sameTagTv;

  /**
   * Argument order matches bind's lookup order. Five arguments are TextViews, so reordering them
   * compiles yet binds the wrong view to a field.
   */
  private MessageConversationUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followPeerBtn, @NonNull TextView followPeerStatusTv,
      @NonNull TextView peerAreaTv, @NonNull CircleImageView peerAvatarIv,
      @NonNull TextView peerNameTv, @NonNull TextView sameTagTv) {
    this.rootView = rootView;
    this.followPeerBtn = followPeerBtn;
    this.followPeerStatusTv = followPeerStatusTv;
    this.peerAreaTv = peerAreaTv;
    this.peerAvatarIv = peerAvatarIv;
    this.peerNameTv = peerNameTv;
    this.sameTagTv = sameTagTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only gives the root matching layout params. attachToParent true then adds
    // the root by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.message_conversation_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationUserCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is written before each lookup so that, after a break, it names the view that failed.
    missingId: {
      id = R.id.followPeerBtn;
      TextView followPeerBtn = rootView.findViewById(id);
      if (followPeerBtn == null) {
        break missingId;
      }

      id = R.id.followPeerStatusTv;
      TextView followPeerStatusTv = rootView.findViewById(id);
      if (followPeerStatusTv == null) {
        break missingId;
      }

      id = R.id.peerAreaTv;
      TextView peerAreaTv = rootView.findViewById(id);
      if (peerAreaTv == null) {
        break missingId;
      }

      id = R.id.peerAvatarIv;
      // The assignment casts the result to CircleImageView; a view with this id of another class
      // throws ClassCastException here.
      CircleImageView peerAvatarIv = rootView.findViewById(id);
      if (peerAvatarIv == null) {
        break missingId;
      }

      id = R.id.peerNameTv;
      TextView peerNameTv = rootView.findViewById(id);
      if (peerNameTv == null) {
        break missingId;
      }

      id = R.id.sameTagTv;
      TextView sameTagTv = rootView.findViewById(id);
      if (sameTagTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, matching the type getRoot
      // returns.
      return new MessageConversationUserCardBinding((ConstraintLayout) rootView, followPeerBtn,
          followPeerStatusTv, peerAreaTv, peerAvatarIv, peerNameTv, sameTagTv);
    }
    // If followPeerStatusTv and sameTagTv were both absent, followPeerBtn passes,
    // followPeerStatusTv fails first, and only it is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

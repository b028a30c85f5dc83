/*
 * Wraps an inflated received-message row so callers get typed references to its avatar ImageView,
 * name TextView, TimestampView and eleven ViewStub placeholders. Either inflate overload creates
 * the row from R.layout.message_item_receive and hands its root to bind. bind looks up each
 * required child by ID and builds the binding only if every one is found. The instance keeps those
 * lookups, so later code reads fields instead of repeating findViewById, and each field is set
 * once in the constructor and never reassigned.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive}.
 */
public final class MessageItemReceiveBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the view it receives to ConstraintLayout, which is why getRoot can
   * return it with that narrower type.
   */
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView avatarIv;

  /**
   * A ViewStub removes itself from its parent when inflated, so after that this field still points
   * at the detached stub, not at the inflated content; keep the view returned by inflate if it is
   * needed later.
   */
  @androidx.annotation.NonNull
  public final android.view.ViewStub messageAudioViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageCardViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageDocumentViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageEmojiViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageGameViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageLinkViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageLocationViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messagePhoneViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messagePictureViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageTextViewStub;

  @androidx.annotation.NonNull
  public final android.view.ViewStub messageVideoViewStub;

  @androidx.annotation.NonNull
  public final android.widget.TextView nameTv;

  /**
   * Typed as the module's TimestampView, so the view found under timestamp_wrap must be that class
   * or a subclass; otherwise the implicit cast in bind throws ClassCastException.
   */
  @androidx.annotation.NonNull
  public final com.syralia.cca.module.base.view.TimestampView timestampWrap;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private MessageItemReceiveBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.ImageView avatarIv,
      @androidx.annotation.NonNull android.view.ViewStub messageAudioViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageCardViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageDocumentViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageEmojiViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageGameViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageLinkViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageLocationViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messagePhoneViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messagePictureViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageTextViewStub,
      @androidx.annotation.NonNull android.view.ViewStub messageVideoViewStub,
      @androidx.annotation.NonNull android.widget.TextView nameTv,
      @androidx.annotation.NonNull com.syralia.cca.module.base.view.TimestampView timestampWrap) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.messageAudioViewStub = messageAudioViewStub;
    this.messageCardViewStub = messageCardViewStub;
    this.messageDocumentViewStub = messageDocumentViewStub;
    this.messageEmojiViewStub = messageEmojiViewStub;
    this.messageGameViewStub = messageGameViewStub;
    this.messageLinkViewStub = messageLinkViewStub;
    this.messageLocationViewStub = messageLocationViewStub;
    this.messagePhoneViewStub = messagePhoneViewStub;
    this.messagePictureViewStub = messagePictureViewStub;
    this.messageTextViewStub = messageTextViewStub;
    this.messageVideoViewStub = messageVideoViewStub;
    this.nameTv = nameTv;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is inflated without layout params
   * from any container.
   */
  @androidx.annotation.NonNull
  public static MessageItemReceiveBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build the root's layout params; attaching, if requested, is done by
   * hand afterwards.
   */
  @androidx.annotation.NonNull
  public static MessageItemReceiveBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root rather than parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.message_item_receive, parent, false);
    // parent may be null only when attachToParent is false; a null parent with true throws
    // NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the row's root ConstraintLayout; any other view type makes the cast at
   * construction throw ClassCastException even after all lookups pass.
   */
  @androidx.annotation.NonNull
  public static MessageItemReceiveBinding bind(@androidx.annotation.NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: if only name_tv were absent, the first twelve lookups (the avatar and the eleven
    // stubs) succeed, id holds R.id.name_tv when the break fires, and the code after the block
    // reports that name.
    missingId: {
      id = R.id.avatar_iv;
      android.widget.ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }
      id = R.id.message_audio_view_stub;
      android.view.ViewStub messageAudioViewStub = rootView.findViewById(id);
      if (messageAudioViewStub == null) {
        break missingId;
      }
      id = R.id.message_card_view_stub;
      android.view.ViewStub messageCardViewStub = rootView.findViewById(id);
      if (messageCardViewStub == null) {
        break missingId;
      }
      id = R.id.message_document_view_stub;
      android.view.ViewStub messageDocumentViewStub = rootView.findViewById(id);
      if (messageDocumentViewStub == null) {
        break missingId;
      }
      id = R.id.message_emoji_view_stub;
      android.view.ViewStub messageEmojiViewStub = rootView.findViewById(id);
      if (messageEmojiViewStub == null) {
        break missingId;
      }
      id = R.id.message_game_view_stub;
      android.view.ViewStub messageGameViewStub = rootView.findViewById(id);
      if (messageGameViewStub == null) {
        break missingId;
      }
      id = R.id.message_link_view_stub;
      android.view.ViewStub messageLinkViewStub = rootView.findViewById(id);
      if (messageLinkViewStub == null) {
        break missingId;
      }
      id = R.id.message_location_view_stub;
      android.view.ViewStub messageLocationViewStub = rootView.findViewById(id);
      if (messageLocationViewStub == null) {
        break missingId;
      }
      id = R.id.message_phone_view_stub;
      android.view.ViewStub messagePhoneViewStub = rootView.findViewById(id);
      if (messagePhoneViewStub == null) {
        break missingId;
      }
      id = R.id.message_picture_view_stub;
      android.view.ViewStub messagePictureViewStub = rootView.findViewById(id);
      if (messagePictureViewStub == null) {
        break missingId;
      }
      id = R.id.message_text_view_stub;
      android.view.ViewStub messageTextViewStub = rootView.findViewById(id);
      if (messageTextViewStub == null) {
        break missingId;
      }
      id = R.id.message_video_view_stub;
      android.view.ViewStub messageVideoViewStub = rootView.findViewById(id);
      if (messageVideoViewStub == null) {
        break missingId;
      }
      id = R.id.name_tv;
      android.widget.TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }
      id = R.id.timestamp_wrap;
      com.syralia.cca.module.base.view.TimestampView timestampWrap = rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups returned non-null.
      return new MessageItemReceiveBinding((ConstraintLayout) rootView, avatarIv,
          messageAudioViewStub, messageCardViewStub, messageDocumentViewStub,
          messageEmojiViewStub, messageGameViewStub, messageLinkViewStub,
          messageLocationViewStub, messagePhoneViewStub, messagePictureViewStub,
          messageTextViewStub, messageVideoViewStub, nameTv, timestampWrap);
    }
    // getResourceName turns the numeric ID into package:type/entry text so the message names the
    // view; it throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast, so a layout edit that drops or renames one of these IDs shows up at bind time
    // rather than at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

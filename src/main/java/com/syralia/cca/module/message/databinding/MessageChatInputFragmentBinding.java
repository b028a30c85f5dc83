/*
 * Binds the chat input panel layout, a LinearLayout root that holds thirteen required views. These
 * are seven ImageViews, two TextViews, two ShadowBackgroundViews, a RecyclerView, an
 * ImageEditorText and a SystemEmojiView, each exposed as a public final field. Both inflate
 * overloads create the tree and pass it to bind. bind resolves the thirteen ids one after another
 * and constructs the binding only when every lookup succeeds. The first id that cannot be found
 * ends the lookups and is reported by resource name in a NullPointerException.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.ImageEditorText;
import com.syralia.cca.module.message.widget.SystemEmojiView;

/**
 * A view binding class for the layout <code>R.layout.message_chat_input_fragment</code>.
 */
public final class MessageChatInputFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callIv;

  @NonNull
  public final ImageView cameraIv;

  @NonNull
  public final ImageView extEmojiIv;

  /**
   * bind requires the view under this id to be an ImageEditorText or a subclass. A plain EditText
   * there would throw ClassCastException.
   */
  @NonNull
  public final ImageEditorText extInputEt;

  @NonNull
  public final TextView extSendTv;

  @NonNull
  public final ImageView imgIv;

  /**
   * One of two ShadowBackgroundView fields; it is resolved from its own id, separate from
   * sendWrap's.
   */
  @NonNull
  public final ShadowBackgroundView inputWrap;

  @NonNull
  public final RecyclerView moreFuncRv;

  @NonNull
  public final ImageView moreOrCloseIv;

  @NonNull
  public final TextView pressTalkTv;

  @NonNull
  public final ShadowBackgroundView sendWrap;

  /**
   * The view under this id must be a SystemEmojiView; bind casts the lookup result to that type.
   */
  @NonNull
  public final SystemEmojiView systemEmojiWrap;

  @NonNull
  public final ImageView voiceOrKeyboardIv;

  /**
   * Arguments are positional and many share a type. Swapping two ImageViews in the call from bind
   * would still compile, but it would bind each field to the wrong view, so this order must match
   * bind's return statement.
   */
  private MessageChatInputFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView callIv, @NonNull ImageView cameraIv, @NonNull ImageView extEmojiIv,
      @NonNull ImageEditorText extInputEt, @NonNull TextView extSendTv, @NonNull ImageView imgIv,
      @NonNull ShadowBackgroundView inputWrap, @NonNull RecyclerView moreFuncRv,
      @NonNull ImageView moreOrCloseIv, @NonNull TextView pressTalkTv,
      @NonNull ShadowBackgroundView sendWrap, @NonNull SystemEmojiView systemEmojiWrap,
      @NonNull ImageView voiceOrKeyboardIv) {
    this.rootView = rootView;
    this.callIv = callIv;
    this.cameraIv = cameraIv;
    this.extEmojiIv = extEmojiIv;
    this.extInputEt = extInputEt;
    this.extSendTv = extSendTv;
    this.imgIv = imgIv;
    this.inputWrap = inputWrap;
    this.moreFuncRv = moreFuncRv;
    this.moreOrCloseIv = moreOrCloseIv;
    this.pressTalkTv = pressTalkTv;
    this.sendWrap = sendWrap;
    this.systemEmojiWrap = systemEmojiWrap;
    this.voiceOrKeyboardIv = voiceOrKeyboardIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatInputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result's root has no parent and no container-derived layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatInputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the explicit addView below is the only attach step. attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.message_chat_input_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatInputFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Thirteen lookups in field order. If moreFuncRv, the eighth, is absent, the first seven
    // succeed and the error names R.id.moreFuncRv. The remaining five ids are never searched.
    missingId: {
      id = R.id.callIv;
      ImageView callIv = rootView.findViewById(id);
      if (callIv == null) {
        break missingId;
      }

      id = R.id.cameraIv;
      ImageView cameraIv = rootView.findViewById(id);
      if (cameraIv == null) {
        break missingId;
      }

      id = R.id.extEmojiIv;
      ImageView extEmojiIv = rootView.findViewById(id);
      if (extEmojiIv == null) {
        break missingId;
      }

      id = R.id.extInputEt;
      // The generic findViewById result is cast to ImageEditorText at this assignment, before the
      // null check runs.
      ImageEditorText extInputEt = rootView.findViewById(id);
      if (extInputEt == null) {
        break missingId;
      }

      id = R.id.extSendTv;
      TextView extSendTv = rootView.findViewById(id);
      if (extSendTv == null) {
        break missingId;
      }

      id = R.id.imgIv;
      ImageView imgIv = rootView.findViewById(id);
      if (imgIv == null) {
        break missingId;
      }

      id = R.id.inputWrap;
      ShadowBackgroundView inputWrap = rootView.findViewById(id);
      if (inputWrap == null) {
        break missingId;
      }

      id = R.id.moreFuncRv;
      // The RecyclerView is only located here; no adapter or layout manager is set by this
      // binding.
      RecyclerView moreFuncRv = rootView.findViewById(id);
      if (moreFuncRv == null) {
        break missingId;
      }

      id = R.id.moreOrCloseIv;
      ImageView moreOrCloseIv = rootView.findViewById(id);
      if (moreOrCloseIv == null) {
        break missingId;
      }

      id = R.id.pressTalkTv;
      TextView pressTalkTv = rootView.findViewById(id);
      if (pressTalkTv == null) {
        break missingId;
      }

      id = R.id.sendWrap;
      ShadowBackgroundView sendWrap = rootView.findViewById(id);
      if (sendWrap == null) {
        break missingId;
      }

      id = R.id.systemEmojiWrap;
      SystemEmojiView systemEmojiWrap = rootView.findViewById(id);
      if (systemEmojiWrap == null) {
        break missingId;
      }

      id = R.id.voiceOrKeyboardIv;
      ImageView voiceOrKeyboardIv = rootView.findViewById(id);
      if (voiceOrKeyboardIv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. The thirteen views may be nested
      // at any depth below it.
      return new MessageChatInputFragmentBinding((LinearLayout) rootView, callIv, cameraIv,
          extEmojiIv, extInputEt, extSendTv, imgIv, inputWrap, moreFuncRv, moreOrCloseIv,
          pressTalkTv, sendWrap, systemEmojiWrap, voiceOrKeyboardIv);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

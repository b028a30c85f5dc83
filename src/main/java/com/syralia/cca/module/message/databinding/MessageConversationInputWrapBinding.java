/*
 * Wraps an inflated message_conversation_input_wrap layout in typed references to its LinearLayout
 * root and six required children. One of the children is an ImageEditorText, and two are
 * ShadowBackgroundViews. inflate builds the view, attaches it only on request, and calls bind.
 * bind checks the ids in field order and throws on the first one it cannot find, so a returned
 * binding always holds all six views.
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
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.ImageEditorText;

public final class MessageConversationInputWrapBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the public child fields are final and fixed once bind succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView extEmojiIv;

  @NonNull
  public final ImageEditorText extInputEt;

  @NonNull
  public final TextView extSendIv;

  @NonNull
  public final ShadowBackgroundView inputWrap;

  @NonNull
  public final TextView pressTalkTv;

  @NonNull
  public final ShadowBackgroundView sendWrap;

  /**
   * Called only from bind, after all six lookups have returned non-null views.
   */
  private MessageConversationInputWrapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView extEmojiIv, @NonNull ImageEditorText extInputEt,
      @NonNull TextView extSendIv, @NonNull ShadowBackgroundView inputWrap,
      @NonNull TextView pressTalkTv, @NonNull ShadowBackgroundView sendWrap) {
    this.rootView = rootView;
    this.extEmojiIv = extEmojiIv;
    this.extInputEt = extInputEt;
    this.extSendIv = extSendIv;
    this.inputWrap = inputWrap;
    this.pressTalkTv = pressTalkTv;
    this.sendWrap = sendWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationInputWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationInputWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout's own LinearLayout root,
    // which the cast in bind depends on. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_conversation_input_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationInputWrapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order of checks: extEmojiIv, extInputEt, extSendIv, inputWrap, pressTalkTv, sendWrap. For
    // example, if extSendIv and sendWrap are both absent, the error names extSendIv.
    missingId: {
      id = R.id.extEmojiIv;
      ImageView extEmojiIv = rootView.findViewById(id);
      if (extEmojiIv == null) {
        break missingId;
      }

      id = R.id.extInputEt;
      // The found view is cast to ImageEditorText on assignment, so a plain view under this id
      // throws ClassCastException instead of breaking out.
      ImageEditorText extInputEt = rootView.findViewById(id);
      if (extInputEt == null) {
        break missingId;
      }

      id = R.id.extSendIv;
      TextView extSendIv = rootView.findViewById(id);
      if (extSendIv == null) {
        break missingId;
      }

      id = R.id.inputWrap;
      ShadowBackgroundView inputWrap = rootView.findViewById(id);
      if (inputWrap == null) {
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

      // The root must be a LinearLayout; any other root class throws ClassCastException here.
      return new MessageConversationInputWrapBinding((LinearLayout) rootView, extEmojiIv,
          extInputEt, extSendIv, inputWrap, pressTalkTv, sendWrap);
    }
    // The missing id is reported by its resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated message_conversation_emoji_item layout in typed references to its
 * ConstraintLayout root and its single required child, an EmojiText. inflate builds the view and
 * passes its root to bind, which either returns the binding or throws.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.EmojiText;
import com.syralia.cca.module.message.R;

public final class MessageConversationEmojiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiText emojiTv;

  /**
   * Only bind calls this, so emojiTv is never null once a binding exists.
   */
  private MessageConversationEmojiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiText emojiTv) {
    this.rootView = rootView;
    this.emojiTv = emojiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, and parent only
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_conversation_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationEmojiItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The layout id emoji_tv maps to the camel-case field emojiTv; renaming the id in the layout
      // requires changing both this lookup and the field.
      id = R.id.emoji_tv;
      EmojiText emojiTv = rootView.findViewById(id);
      if (emojiTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root class throws ClassCastException
      // here.
      return new MessageConversationEmojiItemBinding((ConstraintLayout) rootView, emojiTv);
    }
    // With only one lookup, the only id this can name is emoji_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

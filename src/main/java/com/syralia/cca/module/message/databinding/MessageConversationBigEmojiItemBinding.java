/*
 * Binds the big emoji item layout, a ConstraintLayout root holding one image. inflate creates the
 * tree and calls bind. Because only one view is required, bind checks it directly without the
 * labelled block and throws a NullPointerException naming the ID if it is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * A view binding implementation for {@code R.layout.message_conversation_big_emoji_item}
 */
public final class MessageConversationBigEmojiItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIv;

  private MessageConversationBigEmojiItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationBigEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationBigEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent adds the root with addView and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_conversation_big_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationBigEmojiItemBinding bind(@NonNull View rootView) {
    // This lookup uses the snake_case ID image_iv, unlike the camelCase field name, so renaming
    // the ID in the layout means changing it here too.
    int id = R.id.image_iv;
    ImageView imageIv = rootView.findViewById(id);
    if (imageIv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The single lookup succeeded; the root must be a ConstraintLayout or the cast throws
    // ClassCastException.
    return new MessageConversationBigEmojiItemBinding((ConstraintLayout) rootView, imageIv);
  }
}

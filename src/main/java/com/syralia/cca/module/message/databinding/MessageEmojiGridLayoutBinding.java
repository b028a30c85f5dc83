/*
 * Holds typed references to the message_emoji_grid_layout views: a ConstraintLayout root, a delete
 * ImageView and a RecyclerView for the emoji list. The inflate overloads build the tree and call
 * bind, which resolves both children or throws naming the first missing id.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageEmojiGridLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteEmojiIv;

  @NonNull
  public final RecyclerView emojiListRv;

  private MessageEmojiGridLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteEmojiIv, @NonNull RecyclerView emojiListRv) {
    this.rootView = rootView;
    this.deleteEmojiIv = deleteEmojiIv;
    this.emojiListRv = emojiListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageEmojiGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageEmojiGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_emoji_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageEmojiGridLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // delete_emoji_iv is checked before emoji_list_rv. If both are missing, the error names
      // delete_emoji_iv.
      id = R.id.delete_emoji_iv;
      ImageView deleteEmojiIv = (ImageView) rootView.findViewById(id);
      if (deleteEmojiIv == null) {
        break missingId;
      }

      id = R.id.emoji_list_rv;
      // The cast assumes the element with this id is a RecyclerView or a subclass of it. A
      // different view type causes ClassCastException rather than the missing-view exception
      // below.
      RecyclerView emojiListRv = (RecyclerView) rootView.findViewById(id);
      if (emojiListRv == null) {
        break missingId;
      }

      // Both children are known to be non-null at this point, so the returned binding satisfies
      // the @NonNull contract on every field.
      return new MessageEmojiGridLayoutBinding((ConstraintLayout) rootView, deleteEmojiIv,
          emojiListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

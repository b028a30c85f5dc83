/*
 * Binds the base_item_emoji layout, a ConstraintLayout root holding one EmojiText view, emoji_tv.
 * inflate builds the tree and delegates to bind, which requires emoji_tv to exist before
 * constructing the binding.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.EmojiText;

public final class BaseItemEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmojiText emojiTv;

  private BaseItemEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull EmojiText emojiTv) {
    this.rootView = rootView;
    this.emojiTv = emojiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemEmojiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoji_tv;
      // findViewById's generic return is assigned to EmojiText, so a different view class under
      // emoji_tv throws ClassCastException here.
      EmojiText emojiTv = rootView.findViewById(id);
      if (emojiTv == null) {
        break missingId;
      }

      return new BaseItemEmojiBinding((ConstraintLayout) rootView, emojiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

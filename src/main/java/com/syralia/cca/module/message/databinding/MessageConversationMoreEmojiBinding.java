/*
 * Gives typed access to the add button, tab strip and pager of the message_conversation_more_emoji
 * layout. Both inflate overloads lead to bind, which looks up each child by id and stops at the
 * first one it cannot find. If all three are found, bind builds the binding around the root cast
 * to ConstraintLayout. The fields are final and set only in the private constructor, so a binding
 * exists only when every view was found.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.message.R;

public final class MessageConversationMoreEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emojiPagerAdd;

  @NonNull
  public final TabLayout emojiPagerTab;

  @NonNull
  public final ViewPager emojiPagerVp;

  private MessageConversationMoreEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emojiPagerAdd, @NonNull TabLayout emojiPagerTab,
      @NonNull ViewPager emojiPagerVp) {
    this.rootView = rootView;
    this.emojiPagerAdd = emojiPagerAdd;
    this.emojiPagerTab = emojiPagerTab;
    this.emojiPagerVp = emojiPagerVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationMoreEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationMoreEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets a non-null parent supply layout params for the root,
    // and leaves attaching to the addView below. When attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.message_conversation_more_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationMoreEmojiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.emoji_pager_add;
      ImageView emojiPagerAdd = rootView.findViewById(id);
      if (emojiPagerAdd == null) {
        break missingId;
      }

      id = R.id.emoji_pager_tab;
      TabLayout emojiPagerTab = rootView.findViewById(id);
      if (emojiPagerTab == null) {
        break missingId;
      }

      id = R.id.emoji_pager_vp;
      ViewPager emojiPagerVp = rootView.findViewById(id);
      if (emojiPagerVp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new MessageConversationMoreEmojiBinding((ConstraintLayout) rootView, emojiPagerAdd,
          emojiPagerTab, emojiPagerVp);
    }
    // id still holds the last id tried. If emoji_pager_add was found but emoji_pager_tab was not,
    // the message names emoji_pager_tab by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the message_fragment_conversation_input layout. Its LinearLayout root
 * contains the conversation input view, a wrapping LinearLayout, a menu view, an emoji pager and a
 * panel of more options. The inflate overloads build the tree and call bind, which resolves the
 * five children in the order input_ll, input_ll_wrap, menu_ll, select_emoji_ll, select_more_ll.
 * bind either returns a holder with all of them or throws naming the first id that was not found.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ConversationInputView;
import com.syralia.cca.module.message.components.conversation.ConversationMenuView;
import com.syralia.cca.module.message.components.conversation.ConversationMoreView;
import com.syralia.cca.module.message.components.emoji.EmojiPagerView;

public final class MessageFragmentConversationInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConversationInputView inputLl;

  @NonNull
  public final LinearLayout inputLlWrap;

  @NonNull
  public final ConversationMenuView menuLl;

  @NonNull
  public final EmojiPagerView selectEmojiLl;

  @NonNull
  public final ConversationMoreView selectMoreLl;

  private MessageFragmentConversationInputBinding(@NonNull LinearLayout rootView,
      @NonNull ConversationInputView inputLl, @NonNull LinearLayout inputLlWrap,
      @NonNull ConversationMenuView menuLl, @NonNull EmojiPagerView selectEmojiLl,
      @NonNull ConversationMoreView selectMoreLl) {
    this.rootView = rootView;
    this.inputLl = inputLl;
    this.inputLlWrap = inputLlWrap;
    this.menuLl = menuLl;
    this.selectEmojiLl = selectEmojiLl;
    this.selectMoreLl = selectMoreLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentConversationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentConversationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment_conversation_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentConversationInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_ll;
      // ConversationInputView is a custom class of this module. The layout must declare that
      // class, or a subclass, under input_ll for the cast to succeed.
      ConversationInputView inputLl = (ConversationInputView) rootView.findViewById(id);
      if (inputLl == null) {
        break missingId;
      }

      id = R.id.input_ll_wrap;
      LinearLayout inputLlWrap = (LinearLayout) rootView.findViewById(id);
      if (inputLlWrap == null) {
        break missingId;
      }

      id = R.id.menu_ll;
      ConversationMenuView menuLl = (ConversationMenuView) rootView.findViewById(id);
      if (menuLl == null) {
        break missingId;
      }

      id = R.id.select_emoji_ll;
      // The emoji pager comes from the emoji components package, so a layout change that swaps its
      // class must keep EmojiPagerView compatible or this cast fails.
      EmojiPagerView selectEmojiLl = (EmojiPagerView) rootView.findViewById(id);
      if (selectEmojiLl == null) {
        break missingId;
      }

      id = R.id.select_more_ll;
      ConversationMoreView selectMoreLl = (ConversationMoreView) rootView.findViewById(id);
      if (selectMoreLl == null) {
        break missingId;
      }

      // All five children are non-null here, and the root is cast to LinearLayout to match the
      // return type of getRoot.
      return new MessageFragmentConversationInputBinding((LinearLayout) rootView, inputLl,
          inputLlWrap, menuLl, selectEmojiLl, selectMoreLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

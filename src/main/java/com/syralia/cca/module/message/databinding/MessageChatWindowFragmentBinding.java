/*
 * Binds the chat window fragment layout: a ConstraintLayout root with an audio switch tip, a group
 * save tip, a RecyclerView for the list and a Lottie animation view. inflate produces the tree and
 * passes it to bind. bind looks up four child IDs and throws a NullPointerException naming the
 * first one absent. matchWrap is not looked up at all; it is the root itself, so matchWrap and
 * getRoot() return the same object.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.TipAudioSwitchView;
import com.syralia.cca.module.message.components.conversation.TipGroupSaveView;

/**
 * A view binding implementation for {@code R.layout.message_chat_window_fragment}
 */
public final class MessageChatWindowFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TipAudioSwitchView conversationAudioSwitchView;

  @NonNull
  public final TipGroupSaveView conversationGroupSaveView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout matchWrap;

  private MessageChatWindowFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TipAudioSwitchView conversationAudioSwitchView,
      @NonNull TipGroupSaveView conversationGroupSaveView, @NonNull RecyclerView listRv,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout matchWrap) {
    this.rootView = rootView;
    this.conversationAudioSwitchView = conversationAudioSwitchView;
    this.conversationGroupSaveView = conversationGroupSaveView;
    this.listRv = listRv;
    this.lottieView = lottieView;
    this.matchWrap = matchWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatWindowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; typical for a fragment that returns getRoot() from its view
    // creation callback.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatWindowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens only through the explicit addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_chat_window_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatWindowFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view currently being sought, so after a break it names the missing one, e.g.
    // R.id.listRv if both tip views exist but the list does not.
    missingId: {
      id = R.id.conversationAudioSwitchView;
      TipAudioSwitchView conversationAudioSwitchView = rootView.findViewById(id);
      if (conversationAudioSwitchView == null) {
        break missingId;
      }

      id = R.id.conversationGroupSaveView;
      TipGroupSaveView conversationGroupSaveView = rootView.findViewById(id);
      if (conversationGroupSaveView == null) {
        break missingId;
      }

      id = R.id.listRv;
      RecyclerView listRv = rootView.findViewById(id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // The root view is itself the matchWrap element, so it is cast directly instead of searched
      // for. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout matchWrap = (ConstraintLayout) rootView;

      // rootView and matchWrap receive the same object, so changes made through either field
      // affect one view.
      return new MessageChatWindowFragmentBinding((ConstraintLayout) rootView,
          conversationAudioSwitchView, conversationGroupSaveView, listRv, lottieView, matchWrap);
    }
    // Reached only by a break; the resource name makes the missing ID readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

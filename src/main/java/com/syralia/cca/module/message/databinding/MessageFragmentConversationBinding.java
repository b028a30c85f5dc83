/*
 * Holds typed references to the message_fragment_conversation layout: a ConstraintLayout root
 * holding two tip views, a RecyclerView list and a Lottie animation view. The inflate overloads
 * create the tree and call bind, which looks up the four children in order and stops at the first
 * missing one. The matchWrap field takes no lookup: it is the root view itself, so it always
 * refers to the same object that getRoot returns.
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

public final class MessageFragmentConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TipAudioSwitchView conversationAudioSwitchView;

  @NonNull
  public final TipGroupSaveView conversationGroupSaveView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final ConstraintLayout matchWrap;

  private MessageFragmentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TipAudioSwitchView conversationAudioSwitchView,
      @NonNull TipGroupSaveView conversationGroupSaveView, @NonNull RecyclerView listRv,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull ConstraintLayout matchWrap) {
    this.rootView = rootView;
    this.conversationAudioSwitchView = conversationAudioSwitchView;
    this.conversationGroupSaveView = conversationGroupSaveView;
    this.listRv = listRv;
    this.lottieAnimationView = lottieAnimationView;
    this.matchWrap = matchWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentConversationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conversationAudioSwitchView;
      // The casts to TipAudioSwitchView and TipGroupSaveView require the layout to declare these
      // custom classes, or subclasses of them, under these ids. Otherwise ClassCastException is
      // thrown.
      TipAudioSwitchView conversationAudioSwitchView = (TipAudioSwitchView) rootView.findViewById(id);
      if (conversationAudioSwitchView == null) {
        break missingId;
      }

      id = R.id.conversationGroupSaveView;
      TipGroupSaveView conversationGroupSaveView = (TipGroupSaveView) rootView.findViewById(id);
      if (conversationGroupSaveView == null) {
        break missingId;
      }

      id = R.id.listRv;
      RecyclerView listRv = (RecyclerView) rootView.findViewById(id);
      if (listRv == null) {
        break missingId;
      }

      // lottieAnimationView is the last lookup. If it is the only view missing, the three views
      // already found are discarded and the exception names lottieAnimationView.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView.findViewById(id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // matchWrap is the root view reused under a second name, not a search result, so it needs no
      // null check.
      ConstraintLayout matchWrap = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as matchWrap. Changing matchWrap's
      // layout params therefore changes the root's own.
      return new MessageFragmentConversationBinding((ConstraintLayout) rootView,
          conversationAudioSwitchView, conversationGroupSaveView, listRv, lottieAnimationView,
          matchWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

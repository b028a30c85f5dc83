/*
 * Assigns ConversationChatFragment's five annotated view fields from the inflated layout and
 * clears them again on unbind. Each lookup is required and fails when the id is missing or the
 * view has the wrong type. No listeners are registered here, so unbind only has fields to null.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.TipAudioSwitchView;
import com.syralia.cca.module.message.components.conversation.TipGroupSaveView;

public class ConversationChatFragment_ViewBinding implements Unbinder {
  private ConversationChatFragment target;

  @UiThread
  public ConversationChatFragment_ViewBinding(ConversationChatFragment target, View source) {
    this.target = target;

    // matchWrap is fetched as a plain View, so no type check applies to it.
    target.matchWrap = Utils.findRequiredView(source, R.id.matchWrap, "field 'matchWrap'");
    target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", RecyclerView.class);
    target.tipAudioSwitchView = Utils.findRequiredViewAsType(source, R.id.conversationAudioSwitchView, "field 'tipAudioSwitchView'", TipAudioSwitchView.class);
    target.tipGroupSaveView = Utils.findRequiredViewAsType(source, R.id.conversationGroupSaveView, "field 'tipGroupSaveView'", TipGroupSaveView.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationChatFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchWrap = null;
    // Nulling listRv is why the fragment's layout listener checks listRv for null before using it.
    target.listRv = null;
    target.tipAudioSwitchView = null;
    target.tipGroupSaveView = null;
    target.lottieAnimationView = null;
  }
}

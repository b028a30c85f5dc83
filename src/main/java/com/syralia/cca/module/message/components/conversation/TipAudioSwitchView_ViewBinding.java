/*
 * Binding object that looks up the tip view's text and image children by id and stores them in the
 * view's fields, and clears them again on unbind.
 */
package com.syralia.cca.module.message.components.conversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class TipAudioSwitchView_ViewBinding implements Unbinder {
  private TipAudioSwitchView target;

  @UiThread
  public TipAudioSwitchView_ViewBinding(TipAudioSwitchView target) {
    // The view itself serves as the root for the lookup.
    this(target, target);
  }

  @UiThread
  public TipAudioSwitchView_ViewBinding(TipAudioSwitchView target, View source) {
    this.target = target;

    // Required lookups: a missing or wrongly typed view throws, with the field named in the
    // message.
    target.audioTipTv = Utils.findRequiredViewAsType(source, R.id.audioTipTv, "field 'audioTipTv'", TextView.class);
    target.audioTipIv = Utils.findRequiredViewAsType(source, R.id.audioTipIv, "field 'audioTipIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipAudioSwitchView target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioTipTv = null;
    target.audioTipIv = null;
  }
}

/*
 * Connects the @BindView fields of VoiceSignatureActivity to views. The constructors look up each
 * field by id under the given root, the decor view by default, and assign it, failing if a
 * required view is missing or has another type. unbind sets all those fields back to null once and
 * throws if called again. Because recordTimeTv becomes null here, setState and showDuration return
 * early after unbinding.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class VoiceSignatureActivity_ViewBinding implements Unbinder {
  private VoiceSignatureActivity activity;

  @UiThread
  public VoiceSignatureActivity_ViewBinding(VoiceSignatureActivity target) {
    // Uses the window's decor view as root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSignatureActivity_ViewBinding(VoiceSignatureActivity target, View source) {
    this.activity = target;

    // The description string names the field in the error raised when the id is not found or the
    // view has another type.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.recordIb = Utils.findRequiredViewAsType(source, R.id.recordIb, "field 'recordIb'", ImageButton.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.reRecordIb = Utils.findRequiredViewAsType(source, R.id.reRecordIb, "field 'reRecordIb'", ImageButton.class);
    target.reRecordTv = Utils.findRequiredViewAsType(source, R.id.reRecordTv, "field 'reRecordTv'", TextView.class);
    target.reRecordGroup = Utils.findRequiredViewAsType(source, R.id.reRecordGroup, "field 'reRecordGroup'", Group.class);
    target.playIb = Utils.findRequiredViewAsType(source, R.id.playIb, "field 'playIb'", ImageButton.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
    target.playGroup = Utils.findRequiredViewAsType(source, R.id.playGroup, "field 'playGroup'", Group.class);
    target.backgroundAnimView = Utils.findRequiredViewAsType(source, R.id.backgroundAnimView, "field 'backgroundAnimView'", LottieAnimationView.class);
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.recordTimeTv, "field 'recordTimeTv'", TextView.class);
    target.timeLAnimView = Utils.findRequiredViewAsType(source, R.id.timeLAnimView, "field 'timeLAnimView'", LottieAnimationView.class);
    target.timeRAnimView = Utils.findRequiredViewAsType(source, R.id.timeRAnimView, "field 'timeRAnimView'", LottieAnimationView.class);
    target.recordTimeGroup = Utils.findRequiredViewAsType(source, R.id.recordTimeGroup, "field 'recordTimeGroup'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSignatureActivity target = this.activity;
    // Because activity is cleared on the first call, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Dropping the view references lets the activity's null checks on recordTimeTv detect that the
    // views are gone.
    target.toolbarView = null;
    target.tip = null;
    target.recordIb = null;
    target.statusTv = null;
    target.reRecordIb = null;
    target.reRecordTv = null;
    target.reRecordGroup = null;
    target.playIb = null;
    target.playTv = null;
    target.playGroup = null;
    target.backgroundAnimView = null;
    target.recordTimeTv = null;
    target.timeLAnimView = null;
    target.timeRAnimView = null;
    target.recordTimeGroup = null;
  }
}

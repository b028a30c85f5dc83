/*
 * Binds MicDialog's three view fields by id, searching the dialog window's decor view unless
 * another root is given. Each lookup fails with an exception when the view is missing or of
 * another type. unbind clears the fields and may run only once.
 */
package com.syralia.cca.module.message.mvp.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;

public class MicDialog_ViewBinding implements Unbinder {
  private MicDialog target;

  @UiThread
  public MicDialog_ViewBinding(MicDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicDialog_ViewBinding(MicDialog target, View source) {
    this.target = target;

    target.mVolumeIv = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'mVolumeIv'", ImageView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVolumeIv = null;
    target.mDurationTv = null;
    target.mTipTv = null;
  }
}

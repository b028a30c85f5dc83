/*
 * Connects MomentLineFragment's two @BindView fields to views in the inflated layout and releases
 * them again. The constructor requires both views to exist and to have the matching types. unbind
 * clears both fields and drops the fragment reference, so a second call throws
 * IllegalStateException.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.moment.R;

public class MomentLineFragment_ViewBinding implements Unbinder {
  private MomentLineFragment fragment;

  @UiThread
  public MomentLineFragment_ViewBinding(MomentLineFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mMomentLineList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mMomentLineList'", RecyclerView.class);
    fragment.mMomentLineNothingLeft = Utils.findRequiredViewAsType(source, R.id.moment_line_nothing_left, "field 'mMomentLineNothingLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentLineFragment fragment = this.fragment;
    // Dropping the reference here is what makes a repeated unbind fail fast.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mMomentLineList = null;
    fragment.mMomentLineNothingLeft = null;
  }
}

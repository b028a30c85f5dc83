/*
 * Links MyQRCodeFragment's three annotated fields to views in its inflated layout. The constructor
 * finds each id under the source view and casts it, throwing if one is missing or of the wrong
 * type. unbind sets the fields back to null and clears its own target.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvvm.ui.view.BusinessCardView;

public class MyQRCodeFragment_ViewBinding implements Unbinder {
  private MyQRCodeFragment target;

  @UiThread
  public MyQRCodeFragment_ViewBinding(MyQRCodeFragment target, View source) {
    this.target = target;

    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcodeIv, "field 'qrcodeIv'", ImageView.class);
    target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'mTipsTv'", TextView.class);
    target.businessCardView = Utils.findRequiredViewAsType(source, R.id.businessCardView, "field 'businessCardView'", BusinessCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeIv = null;
    target.mTipsTv = null;
    target.businessCardView = null;
  }
}

/*
 * Wires AdditionalFunctionActivity's font row into mSettingItemFont and sets a
 * DebouncingOnClickListener that calls startFontActivity. The view is also kept in fontView so
 * unbind can remove the listener after the activity field is cleared. unbind throws if called a
 * second time.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class AdditionalFunctionActivity_ViewBinding implements Unbinder {
  private AdditionalFunctionActivity target;

  private View fontView;

  @UiThread
  public AdditionalFunctionActivity_ViewBinding(AdditionalFunctionActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdditionalFunctionActivity_ViewBinding(final AdditionalFunctionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if mine_additional_function_font is missing; the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.mine_additional_function_font, "field 'mSettingItemFont' and method 'startFontActivity'");
    target.mSettingItemFont = Utils.castView(view, R.id.mine_additional_function_font, "field 'mSettingItemFont'", SettingItemView.class);
    fontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startFontActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalFunctionActivity target = this.target;
    // The nulled target marks the binding as cleared, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingItemFont = null;

    fontView.setOnClickListener(null);
    fontView = null;
  }
}

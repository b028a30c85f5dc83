/*
 * Binds the non-chat PC login screen's views and its multi-function click, on top of the base
 * cancel click binding. unbind clears this class's fields and listener before handing off to the
 * base class.
 */
package com.syralia.cca.module.login.mvp.ui.activity.pc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.login.R;

public class SecondaryNotPcActivity_ViewBinding extends BasePcLoginActivity_ViewBinding {
  private SecondaryNotPcActivity target;

  private View multiFunctionView;

  @UiThread
  public SecondaryNotPcActivity_ViewBinding(SecondaryNotPcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondaryNotPcActivity_ViewBinding(final SecondaryNotPcActivity target, View source) {
    // The base constructor runs first and attaches the cancel_tv click, so cancel works the same
    // as in the other PC screens.
    super(target, source);

    this.target = target;

    View view;
    target.scanAvatarCiv = Utils.findRequiredViewAsType(source, R.id.scan_avatar_civ, "field 'scanAvatarCiv'", CircleImageView.class);
    target.operationSuccessLl = Utils.findRequiredViewAsType(source, R.id.operation_success_ll, "field 'operationSuccessLl'", LinearLayout.class);
    target.scanNameTv = Utils.findRequiredViewAsType(source, R.id.scan_name_tv, "field 'scanNameTv'", AppCompatTextView.class);
    target.confirmHintTv = Utils.findRequiredViewAsType(source, R.id.confirm_hint_tv, "field 'confirmHintTv'", AppCompatTextView.class);
    target.operationFailTv = Utils.findRequiredViewAsType(source, R.id.operation_fail_tv, "field 'operationFailTv'", AppCompatTextView.class);
    // One lookup serves both the field and the click, and the description names both so a missing
    // view reports each use.
    view = Utils.findRequiredView(source, R.id.multi_function_tv, "field 'multiFunctionTv' and method 'onMultiFunctionClick'");
    // castView checks that the found view is an AppCompatTextView before assigning it.
    target.multiFunctionTv = Utils.castView(view, R.id.multi_function_tv, "field 'multiFunctionTv'", AppCompatTextView.class);
    multiFunctionView = view;
    // A debouncing listener, so repeated taps do not send several login requests in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMultiFunctionClick(v);
      }
    });
    // cancel_tv is bound here only as a field; its click was already attached by the base binding.
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SecondaryNotPcActivity target = this.target;
    // This check runs before super.unbind, so a second call throws here and the base fields are
    // not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanAvatarCiv = null;
    target.operationSuccessLl = null;
    target.scanNameTv = null;
    target.confirmHintTv = null;
    target.operationFailTv = null;
    target.multiFunctionTv = null;
    target.cancelTv = null;

    multiFunctionView.setOnClickListener(null);
    multiFunctionView = null;

    // The base class is unbound last, detaching the cancel listener after this class's own views
    // are cleared.
    super.unbind();
  }
}

/*
 * Connects ShowPhoneActivity to its layout. It fills the phone text field and attaches a debounced
 * click listener to the change-phone button. unbind clears the field, detaches the listener and
 * throws on a second call.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.mine.R;

public class ShowPhoneActivity_ViewBinding implements Unbinder {
  private ShowPhoneActivity target;

  /**
   * The change-phone button has no activity field, so this reference is the only way unbind can
   * reach it.
   */
  private View changePhoneButtonView;

  @UiThread
  public ShowPhoneActivity_ViewBinding(ShowPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPhoneActivity_ViewBinding(final ShowPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a TextView.
    target.mShowPhoneText = Utils.findRequiredViewAsType(source, R.id.mine_bind_phone_text, "field 'mShowPhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_change_phone_button, "method 'clickChangePhoneButton'");
    changePhoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickChangePhoneButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPhoneActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowPhoneText = null;

    changePhoneButtonView.setOnClickListener(null);
    changePhoneButtonView = null;
  }
}

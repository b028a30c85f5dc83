/*
 * ButterKnife binding for SendCodeActivity: the constructor looks up each required view by ID,
 * assigns it to the matching activity field and links four clickable views to clickBack,
 * clickCodeBack, clickGetCode and clickPass. unbind clears those fields and click listeners. It
 * can run only once, because a second call finds the target already cleared and throws.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.MobileEditText2;

/**
 * Keeps the target and the four clickable views so unbind can detach their listeners later.
 */
public class SendCodeActivity_ViewBinding implements Unbinder {
  private SendCodeActivity mTarget;

  private View mBackView;

  private View mCodeBackView;

  private View mGetCodeView;

  private View mPassView;

  @UiThread
  public SendCodeActivity_ViewBinding(SendCodeActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCodeActivity_ViewBinding(final SendCodeActivity target, View source) {
    mTarget = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mInputCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_code_input_layout, "field 'mInputCodeLayout'", LinearLayout.class);
    target.mSendCodeMobileLayout = Utils.findRequiredViewAsType(source, R.id.login_send_code_mobile_layout, "field 'mSendCodeMobileLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_send_code_back, "field 'mBackButton' and method 'clickBack'");
    target.mBackButton = Utils.castView(view, R.id.login_send_code_back, "field 'mBackButton'", ImageButton.class);
    mBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_back, "field 'mCodeBackButton' and method 'clickCodeBack'");
    target.mCodeBackButton = Utils.castView(view, R.id.login_back, "field 'mCodeBackButton'", ImageButton.class);
    mCodeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickCodeBack();
      }
    });
    target.mSendCodeTitle = Utils.findRequiredViewAsType(source, R.id.login_send_code_title, "field 'mSendCodeTitle'", TextView.class);
    target.mSendCodeHint = Utils.findRequiredViewAsType(source, R.id.login_send_code_hint, "field 'mSendCodeHint'", TextView.class);
    target.mMobileEditText2 = Utils.findRequiredViewAsType(source, R.id.login_send_code_mobile_edit_text, "field 'mMobileEditText2'", MobileEditText2.class);
    view = Utils.findRequiredView(source, R.id.login_send_code_get_code, "field 'mGetCodeButton' and method 'clickGetCode'");
    target.mGetCodeButton = Utils.castView(view, R.id.login_send_code_get_code, "field 'mGetCodeButton'", Button.class);
    mGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickGetCode();
      }
    });
    target.mSecurityCodeView = Utils.findRequiredViewAsType(source, R.id.login_code_input, "field 'mSecurityCodeView'", SecurityCodeView.class);
    target.mCountDownSMSText = Utils.findRequiredViewAsType(source, R.id.login_again_get_code, "field 'mCountDownSMSText'", TextView.class);
    target.mShowMobileText = Utils.findRequiredViewAsType(source, R.id.login_mobile_show_text, "field 'mShowMobileText'", TextView.class);
    target.mCanNotGetCodeTv = Utils.findRequiredViewAsType(source, R.id.can_not_get_code, "field 'mCanNotGetCodeTv'", TextView.class);
    // The skip view is bound only for its click method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.login_send_code_pass, "method 'clickPass'");
    mPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickPass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCodeActivity target = mTarget;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    // Clearing the fields drops the activity's references to the views.
    target.mInputCodeLayout = null;
    target.mSendCodeMobileLayout = null;
    target.mBackButton = null;
    target.mCodeBackButton = null;
    target.mSendCodeTitle = null;
    target.mSendCodeHint = null;
    target.mMobileEditText2 = null;
    target.mGetCodeButton = null;
    target.mSecurityCodeView = null;
    target.mCountDownSMSText = null;
    target.mShowMobileText = null;
    target.mCanNotGetCodeTv = null;

    // Removing the listeners breaks the link from each view to the target held by the anonymous
    // listeners.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mCodeBackView.setOnClickListener(null);
    mCodeBackView = null;
    mGetCodeView.setOnClickListener(null);
    mGetCodeView = null;
    mPassView.setOnClickListener(null);
    mPassView = null;
  }
}

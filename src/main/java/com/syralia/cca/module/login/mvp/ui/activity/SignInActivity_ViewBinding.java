/*
 * Binds SignInActivity's views. The constructor looks up each required view under the given root,
 * assigns the activity's fields and attaches debounced click listeners that call the activity's
 * handler methods. Views that only take clicks get no activity field, only a private field here,
 * and every view with a listener is kept so that unbind can detach it. unbind nulls the target
 * first, so a second call throws, and then clears every field and listener.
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
import com.syralia.cca.module.login.components.MobileEditText;
import com.syralia.cca.module.login.components.MobileEditText2;
import com.syralia.cca.module.login.components.PasswordEditText;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here means the bindings are already cleared.
   */
  private SignInActivity target;

  /**
   * One field for each view that has a click listener; each is used only by unbind.
   */
  private View viewAgreeHint;

  private View viewPasswordAgreeHint;

  private View viewGetCode;

  private View viewLoginButton;

  private View viewPasswordBack;

  private View viewLoginPassword;

  private View viewPasswordFind;

  private View viewLoginBack;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Both agreement hints share the startAgreement handler, so tapping either one does the same
    // thing.
    view = Utils.findRequiredView(source, R.id.login_agree_hint, "field 'mAgreeHint' and method 'startAgreement'");
    target.mAgreeHint = Utils.castView(view, R.id.login_agree_hint, "field 'mAgreeHint'", TextView.class);
    viewAgreeHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_agree_hint, "field 'mPasswordAgreeHint' and method 'startAgreement'");
    target.mPasswordAgreeHint = Utils.castView(view, R.id.login_password_agree_hint, "field 'mPasswordAgreeHint'", TextView.class);
    viewPasswordAgreeHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startAgreement();
      }
    });
    // Fields without a listener are plain lookups, and binding fails if the id is missing or the
    // view has a different type.
    target.mMobileEditText = Utils.findRequiredViewAsType(source, R.id.login_mobile_edit_text, "field 'mMobileEditText'", MobileEditText.class);
    // The get-code button is both a field and the trigger for clickGetCode.
    view = Utils.findRequiredView(source, R.id.login_get_code, "field 'mGetCodeButton' and method 'clickGetCode'");
    target.mGetCodeButton = Utils.castView(view, R.id.login_get_code, "field 'mGetCodeButton'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickGetCode();
      }
    });
    // The layout containers are bound as LinearLayout, so the layout must declare them with that
    // type.
    target.mInputCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_code_input_layout, "field 'mInputCodeLayout'", LinearLayout.class);
    target.mInputMobileLayout = Utils.findRequiredViewAsType(source, R.id.login_register_mobile_layout, "field 'mInputMobileLayout'", LinearLayout.class);
    target.mPasswordSingInLayout = Utils.findRequiredViewAsType(source, R.id.login_password_singin, "field 'mPasswordSingInLayout'", LinearLayout.class);
    target.mCountDownSMSText = Utils.findRequiredViewAsType(source, R.id.login_again_get_code, "field 'mCountDownSMSText'", TextView.class);
    target.mShowMobileText = Utils.findRequiredViewAsType(source, R.id.login_mobile_show_text, "field 'mShowMobileText'", TextView.class);
    target.mSecurityCodeView = Utils.findRequiredViewAsType(source, R.id.login_code_input, "field 'mSecurityCodeView'", SecurityCodeView.class);
    target.mMobileEditText2 = Utils.findRequiredViewAsType(source, R.id.login_mobile_edit2, "field 'mMobileEditText2'", MobileEditText2.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_password_edit_text, "field 'mPasswordEditText'", PasswordEditText.class);
    // The password login button is bound as mLoginButton and calls clickButtonPasswordLogin, not
    // clickPasswordLogin, which belongs to the login_login_password view below.
    view = Utils.findRequiredView(source, R.id.login_password_login, "field 'mLoginButton' and method 'clickButtonPasswordLogin'");
    target.mLoginButton = Utils.castView(view, R.id.login_password_login, "field 'mLoginButton'", Button.class);
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickButtonPasswordLogin();
      }
    });
    target.mCanNotGetCodeTv = Utils.findRequiredViewAsType(source, R.id.can_not_get_code, "field 'mCanNotGetCodeTv'", TextView.class);
    // closeIv is looked up as an ImageButton and gets no click listener here.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.closeIv, "field 'closeIv'", ImageButton.class);
    // This view and the three below have click handlers but no activity field.
    view = Utils.findRequiredView(source, R.id.login_password_back, "method 'clickPasswordBack'");
    viewPasswordBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickPasswordBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login_password, "method 'clickPasswordLogin'");
    viewLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickPasswordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_find, "method 'clickFindPassword'");
    viewPasswordFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickFindPassword();
      }
    });
    // The login_back view calls clickFirstLayout.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'clickFirstLayout'");
    viewLoginBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickFirstLayout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // Fails if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigns; a field added there needs a matching line
    // here.
    target.mAgreeHint = null;
    target.mPasswordAgreeHint = null;
    target.mMobileEditText = null;
    target.mGetCodeButton = null;
    target.mInputCodeLayout = null;
    target.mInputMobileLayout = null;
    target.mPasswordSingInLayout = null;
    target.mCountDownSMSText = null;
    target.mShowMobileText = null;
    target.mSecurityCodeView = null;
    target.mMobileEditText2 = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;
    target.mCanNotGetCodeTv = null;
    target.closeIv = null;

    // Each stored view loses its listener, which breaks the listener's reference to the activity.
    viewAgreeHint.setOnClickListener(null);
    viewAgreeHint = null;
    viewPasswordAgreeHint.setOnClickListener(null);
    viewPasswordAgreeHint = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewPasswordBack.setOnClickListener(null);
    viewPasswordBack = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
    viewPasswordFind.setOnClickListener(null);
    viewPasswordFind = null;
    viewLoginBack.setOnClickListener(null);
    viewLoginBack = null;
  }
}

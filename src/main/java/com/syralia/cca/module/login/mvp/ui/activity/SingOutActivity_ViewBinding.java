/*
 * Binds the sign-out screen's views to fields on SingOutActivity and wires six clickable views to
 * its click methods through ButterKnife's Unbinder contract. The constructor looks up every view
 * under a root view, assigns the typed fields and attaches debounced listeners. unbind() is the
 * counterpart and must run at most once: it clears every field it set, detaches each listener and
 * drops its own references. The activity must expose the listed fields and click methods, and the
 * layout must contain every id, or binding fails at construction.
 */
package com.syralia.cca.module.login.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.base.view.SecurityCodeView;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.components.PasswordEditText;

public class SingOutActivity_ViewBinding implements Unbinder {
    /**
     * Target whose fields are filled in; it is non-null from construction until unbind(), and
     * unbind() uses null to mean "already cleared".
     */
    private SingOutActivity activity;

    /**
     * The clickable views are kept here only so unbind() can detach their listeners; the
     * find-password and both switch-account views have no field on the activity, so this is their
     * only reference.
     */
    private View getCodeView;
    private View switchLoginView;
    private View passwordLoginView;
    private View findPasswordView;
    private View switchAccountView;
    private View switchAccountView2;

    @UiThread
    public SingOutActivity_ViewBinding(SingOutActivity activity) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SingOutActivity_ViewBinding(SingOutActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType fails if the id is missing under source or the view is not of the
        // given class; the quoted text only names the field in that error.
        activity.mSecurityCodeView = Utils.findRequiredViewAsType(source, R.id.login_sing_out_input_code, "field 'mSecurityCodeView'", SecurityCodeView.class);
        activity.mSingOutCodeLayout = Utils.findRequiredViewAsType(source, R.id.login_sing_out_code_layout, "field 'mSingOutCodeLayout'", LinearLayout.class);
        activity.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.login_sing_out_password_layout, "field 'mPasswordLayout'", LinearLayout.class);
        activity.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.login_sing_out_password_input, "field 'mPasswordEditText'", PasswordEditText.class);
        // Views that need both a field and a click handler are found once as a plain View, then
        // cast for the field, stored for unbind() and given a listener, so a single lookup serves
        // all three.
        View view = Utils.findRequiredView(source, R.id.login_sing_out_get_code, "field 'mGetCodeButton' and method 'clickGetCodeButton'");
        activity.mGetCodeButton = Utils.castView(view, R.id.login_sing_out_get_code, "field 'mGetCodeButton'", Button.class);
        getCodeView = view;
        // DebouncingOnClickListener drops a rapid second tap, so clickGetCodeButton is not run
        // twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickGetCodeButton();
            }
        });
        activity.mNameOrNumberText = Utils.findRequiredViewAsType(source, R.id.login_sing_out_name_or_phone, "field 'mNameOrNumberText'", TextView.class);
        activity.mCountDownSMSText = Utils.findRequiredViewAsType(source, R.id.login_sing_out_count_text, "field 'mCountDownSMSText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_login_password, "field 'mSwitchLoginText' and method 'clickSwitchLoginWay'");
        activity.mSwitchLoginText = Utils.castView(view, R.id.login_login_password, "field 'mSwitchLoginText'", TextView.class);
        switchLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickSwitchLoginWay();
            }
        });
        activity.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.login_sing_out_avatar, "field 'mCircleImageView'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.login_sing_out_password_login, "field 'mPasswordLoginButton' and method 'clickPasswordLoginButton'");
        activity.mPasswordLoginButton = Utils.castView(view, R.id.login_sing_out_password_login, "field 'mPasswordLoginButton'", Button.class);
        passwordLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickPasswordLoginButton();
            }
        });
        activity.agreeHint1 = Utils.findRequiredViewAsType(source, R.id.login_sing_out_agree_hint, "field 'agreeHint1'", TextView.class);
        activity.agreeHint2 = Utils.findRequiredViewAsType(source, R.id.login_sing_out_agree_hint2, "field 'agreeHint2'", TextView.class);
        activity.mCanNotGetCodeTv = Utils.findRequiredViewAsType(source, R.id.can_not_get_code, "field 'mCanNotGetCodeTv'", TextView.class);
        // No field is assigned here; the view exists only to forward clicks to
        // clickFindPasswordButton.
        view = Utils.findRequiredView(source, R.id.login_sing_out_find_password, "method 'clickFindPasswordButton'");
        findPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickFindPasswordButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_sing_out_switch_account, "method 'clickSwitchAccount'");
        switchAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickSwitchAccount();
            }
        });
        // A second switch-account view calls the same clickSwitchAccount method, so either view
        // leads to the same action.
        view = Utils.findRequiredView(source, R.id.login_sing_out_switch_account2, "method 'clickSwitchAccount'");
        switchAccountView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.clickSwitchAccount();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read and nulled before anything else, so a second unbind() finds null and
        // throws instead of clearing twice.
        SingOutActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Setting each bound field back to null drops the activity's references to views of the
        // layout being torn down.
        target.mSecurityCodeView = null;
        target.mSingOutCodeLayout = null;
        target.mPasswordLayout = null;
        target.mPasswordEditText = null;
        target.mGetCodeButton = null;
        target.mNameOrNumberText = null;
        target.mCountDownSMSText = null;
        target.mSwitchLoginText = null;
        target.mCircleImageView = null;
        target.mPasswordLoginButton = null;
        target.agreeHint1 = null;
        target.agreeHint2 = null;
        target.mCanNotGetCodeTv = null;

        // Each listener is an anonymous object that calls back into the activity, so it is removed
        // before the view reference is dropped; otherwise the view would keep the activity
        // reachable.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        switchLoginView.setOnClickListener(null);
        switchLoginView = null;
        passwordLoginView.setOnClickListener(null);
        passwordLoginView = null;
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
        switchAccountView.setOnClickListener(null);
        switchAccountView = null;
        switchAccountView2.setOnClickListener(null);
        switchAccountView2 = null;
    }
}

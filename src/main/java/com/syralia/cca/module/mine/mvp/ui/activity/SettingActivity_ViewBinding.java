/*
 * Connects SettingActivity to its layout. It looks up each required view, stores it in the
 * activity's fields and attaches debounced click listeners that call the activity's handlers. It
 * also keeps its own reference to every clickable view so that unbind can detach the listeners.
 * unbind clears the fields and listeners and may be called only once; a second call throws.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private SettingActivity target;

  private View accountView;
  private View noteView;
  private View secretView;
  private View currencyView;
  private View additionalFunctionView;
  private View aboutView;
  private View logoutView;
  private View reportErrorLogView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
    // A row that is both a field and a click target is looked up once, then cast. The error text
    // names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.mine_account, "field 'mAccountItem' and method 'startAccountActivity'");
    target.mAccountItem = Utils.castView(view, R.id.mine_account, "field 'mAccountItem'", SettingItemView.class);
    accountView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // account screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startAccountActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_note, "field 'mNoteItem' and method 'startNoteActivity'");
    target.mNoteItem = Utils.castView(view, R.id.mine_note, "field 'mNoteItem'", SettingItemView.class);
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startNoteActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_secret, "field 'mSecretItem' and method 'startSecretActivity'");
    target.mSecretItem = Utils.castView(view, R.id.mine_secret, "field 'mSecretItem'", SettingItemView.class);
    secretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startSecretActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_currency, "field 'mCurrencyItem' and method 'startCurrencyActivity'");
    target.mCurrencyItem = Utils.castView(view, R.id.mine_currency, "field 'mCurrencyItem'", SettingItemView.class);
    currencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startCurrencyActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_additional_function, "field 'mChatMediaItem' and method 'startAdditionalFunctionActivity'");
    target.mChatMediaItem = Utils.castView(view, R.id.mine_additional_function, "field 'mChatMediaItem'", SettingItemView.class);
    additionalFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startAdditionalFunctionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about, "field 'mAboutItem' and method 'jumpToAboutActivity'");
    target.mAboutItem = Utils.castView(view, R.id.mine_about, "field 'mAboutItem'", SettingItemView.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jumpToAboutActivity();
      }
    });
    // The logout and report views have no activity field. They are kept here only so that unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.mine_login_out_button, "method 'loginOut'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.loginOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_error_log, "method 'onReportErrorLogClick'");
    reportErrorLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onReportErrorLogClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Reading and nulling the target up front makes a second unbind fail here, before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.toolbarView = null;
    target.mAccountItem = null;
    target.mNoteItem = null;
    target.mSecretItem = null;
    target.mCurrencyItem = null;
    target.mChatMediaItem = null;
    target.mAboutItem = null;

    // Removing each listener drops the inner class's reference to the activity held by the view.
    accountView.setOnClickListener(null);
    accountView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    secretView.setOnClickListener(null);
    secretView = null;
    currencyView.setOnClickListener(null);
    currencyView = null;
    additionalFunctionView.setOnClickListener(null);
    additionalFunctionView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    reportErrorLogView.setOnClickListener(null);
    reportErrorLogView = null;
  }
}

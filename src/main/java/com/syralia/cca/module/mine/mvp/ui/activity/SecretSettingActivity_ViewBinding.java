/*
 * Binds the secret-settings screen's views to the activity and hooks up two click handlers. The
 * constructor looks up ten setting items and the root scroll view by id and stores them in the
 * activity's fields. The message-tone item is both a field and a click target, and the try-listen
 * view is a click target only. Both click targets use ButterKnife's debouncing listener and are
 * also kept here so unbind can detach them. After unbind clears the fields and listeners, a second
 * call throws.
 */
package com.syralia.cca.module.mine.mvp.ui.activity;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public class SecretSettingActivity_ViewBinding implements Unbinder {
  private SecretSettingActivity target;

  /**
   * Holds the same view as the activity's mSettingItemSecretMsgTone field, so unbind can still
   * detach its listener after that field is cleared.
   */
  private View secretMessageToneView;
  private View tryListenerView;

  @UiThread
  public SecretSettingActivity_ViewBinding(SecretSettingActivity target) {
    // Searches from the window's decor view, so every id must be in the activity's own view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecretSettingActivity_ViewBinding(final SecretSettingActivity target, View source) {
    this.target = target;

    View view;
    target.settingVibrate = Utils.findRequiredViewAsType(source, R.id.setting_vibrate, "field 'settingVibrate'", SettingItemView.class);
    target.settingSound = Utils.findRequiredViewAsType(source, R.id.setting_sound, "field 'settingSound'", SettingItemView.class);
    target.settingAutoExit = Utils.findRequiredViewAsType(source, R.id.setting_auto_exit, "field 'settingAutoExit'", SettingItemView.class);
    target.settingResetPassword = Utils.findRequiredViewAsType(source, R.id.setting_reset_password, "field 'settingResetPassword'", SettingItemView.class);
    // Looked up as a plain view first because one view serves both a field and a click handler;
    // the text names both in any not-found error.
    view = Utils.findRequiredView(source, R.id.mine_secret_message_tone, "field 'mSettingItemSecretMsgTone' and method 'startSecretMessageToneActivity'");
    // castView throws if the view is not a SettingItemView, so a wrong layout type fails here at
    // bind time.
    target.mSettingItemSecretMsgTone = Utils.castView(view, R.id.mine_secret_message_tone, "field 'mSettingItemSecretMsgTone'", SettingItemView.class);
    secretMessageToneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Unlike the reset screen's keypad, these handlers take no view argument.
        target.startSecretMessageToneActivity();
      }
    });
    target.settingNormalCall = Utils.findRequiredViewAsType(source, R.id.setting_normal_call, "field 'settingNormalCall'", SettingItemView.class);
    target.settingAutoDownCall = Utils.findRequiredViewAsType(source, R.id.setting_auto_down_call, "field 'settingAutoDownCall'", SettingItemView.class);
    target.settingSecUnconvenient = Utils.findRequiredViewAsType(source, R.id.setting_sec_unconvenient, "field 'settingSecUnconvenient'", SettingItemView.class);
    target.settingSecReplySoon = Utils.findRequiredViewAsType(source, R.id.setting_sec_reply_soon, "field 'settingSecReplySoon'", SettingItemView.class);
    target.settingSecCustom = Utils.findRequiredViewAsType(source, R.id.setting_sec_custom, "field 'settingSecCustom'", SettingItemView.class);
    target.rootSv = Utils.findRequiredViewAsType(source, R.id.root_sv, "field 'rootSv'", ScrollView.class);
    // The try-listen view is not stored on the activity; only this class keeps it, so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.tryListener, "method 'OnClickTryListener'");
    tryListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClickTryListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecretSettingActivity target = this.target;
    // unbind is single-use; a repeated call throws instead of dereferencing listener views that
    // were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingVibrate = null;
    target.settingSound = null;
    target.settingAutoExit = null;
    target.settingResetPassword = null;
    target.mSettingItemSecretMsgTone = null;
    target.settingNormalCall = null;
    target.settingAutoDownCall = null;
    target.settingSecUnconvenient = null;
    target.settingSecReplySoon = null;
    target.settingSecCustom = null;
    target.rootSv = null;

    secretMessageToneView.setOnClickListener(null);
    secretMessageToneView = null;
    tryListenerView.setOnClickListener(null);
    tryListenerView = null;

  }
}

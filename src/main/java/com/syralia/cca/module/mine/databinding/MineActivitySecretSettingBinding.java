/*
 * Inflates or wraps the mine_activity_secret_setting layout and exposes a ScrollView plus eleven
 * SettingItemView rows as public final fields. The two inflate overloads create the view tree and
 * pass it to bind. bind resolves all twelve children one after another and builds the holder only
 * if every lookup succeeds; otherwise it throws, naming the first absent id. The outer root is a
 * LinearLayout, and rootSv is a separate ScrollView child within it.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySecretSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView mineSecretMessageTone;

  /**
   * rootSv is the only non-SettingItemView child. getRoot returns the outer LinearLayout, not this
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootSv;

  @NonNull
  public final SettingItemView settingAutoDownCall;

  @NonNull
  public final SettingItemView settingAutoExit;

  @NonNull
  public final SettingItemView settingNormalCall;

  @NonNull
  public final SettingItemView settingResetPassword;

  @NonNull
  public final SettingItemView settingSecCustom;

  @NonNull
  public final SettingItemView settingSecReplySoon;

  @NonNull
  public final SettingItemView settingSecUnconvenient;

  @NonNull
  public final SettingItemView settingSound;

  @NonNull
  public final SettingItemView settingVibrate;

  @NonNull
  public final SettingItemView tryListener;

  private MineActivitySecretSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineSecretMessageTone, @NonNull ScrollView rootSv,
      @NonNull SettingItemView settingAutoDownCall, @NonNull SettingItemView settingAutoExit,
      @NonNull SettingItemView settingNormalCall, @NonNull SettingItemView settingResetPassword,
      @NonNull SettingItemView settingSecCustom, @NonNull SettingItemView settingSecReplySoon,
      @NonNull SettingItemView settingSecUnconvenient, @NonNull SettingItemView settingSound,
      @NonNull SettingItemView settingVibrate, @NonNull SettingItemView tryListener) {
    this.rootView = rootView;
    this.mineSecretMessageTone = mineSecretMessageTone;
    this.rootSv = rootSv;
    this.settingAutoDownCall = settingAutoDownCall;
    this.settingAutoExit = settingAutoExit;
    this.settingNormalCall = settingNormalCall;
    this.settingResetPassword = settingResetPassword;
    this.settingSecCustom = settingSecCustom;
    this.settingSecReplySoon = settingSecReplySoon;
    this.settingSecUnconvenient = settingSecUnconvenient;
    this.settingSound = settingSound;
    this.settingVibrate = settingVibrate;
    this.tryListener = tryListener;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySecretSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySecretSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done by the explicit addView, never by the inflater, so each bound tree
    // is added to a parent at most once.
    View root = inflater.inflate(R.layout.mine_activity_secret_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySecretSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow field order, from mine_secret_message_tone to tryListener. If setting_sound
    // were missing, the block exits with id equal to R.id.setting_sound, and setting_vibrate and
    // tryListener are never searched.
    missingId: {
      // Most layout ids are snake_case and map to camelCase fields (setting_auto_exit becomes
      // settingAutoExit). tryListener keeps the same spelling in both, so search the XML by the id
      // shown here.
      id = R.id.mine_secret_message_tone;
      SettingItemView mineSecretMessageTone = rootView.findViewById(id);
      if (mineSecretMessageTone == null) {
        break missingId;
      }

      // A view carrying root_sv that is not a ScrollView fails at this assignment with
      // ClassCastException, not with the missing-view error.
      id = R.id.root_sv;
      ScrollView rootSv = rootView.findViewById(id);
      if (rootSv == null) {
        break missingId;
      }

      id = R.id.setting_auto_down_call;
      SettingItemView settingAutoDownCall = rootView.findViewById(id);
      if (settingAutoDownCall == null) {
        break missingId;
      }

      id = R.id.setting_auto_exit;
      SettingItemView settingAutoExit = rootView.findViewById(id);
      if (settingAutoExit == null) {
        break missingId;
      }

      id = R.id.setting_normal_call;
      SettingItemView settingNormalCall = rootView.findViewById(id);
      if (settingNormalCall == null) {
        break missingId;
      }

      id = R.id.setting_reset_password;
      SettingItemView settingResetPassword = rootView.findViewById(id);
      if (settingResetPassword == null) {
        break missingId;
      }

      id = R.id.setting_sec_custom;
      SettingItemView settingSecCustom = rootView.findViewById(id);
      if (settingSecCustom == null) {
        break missingId;
      }

      id = R.id.setting_sec_reply_soon;
      SettingItemView settingSecReplySoon = rootView.findViewById(id);
      if (settingSecReplySoon == null) {
        break missingId;
      }

      id = R.id.setting_sec_unconvenient;
      SettingItemView settingSecUnconvenient = rootView.findViewById(id);
      if (settingSecUnconvenient == null) {
        break missingId;
      }

      id = R.id.setting_sound;
      SettingItemView settingSound = rootView.findViewById(id);
      if (settingSound == null) {
        break missingId;
      }

      id = R.id.setting_vibrate;
      SettingItemView settingVibrate = rootView.findViewById(id);
      if (settingVibrate == null) {
        break missingId;
      }

      id = R.id.tryListener;
      SettingItemView tryListener = rootView.findViewById(id);
      if (tryListener == null) {
        break missingId;
      }

      // Eleven of the twelve views share the SettingItemView type, so a misplaced argument still
      // compiles and silently binds a row to the wrong field. Keep this order aligned with the
      // constructor parameters.
      return new MineActivitySecretSettingBinding((LinearLayout) rootView, mineSecretMessageTone,
          rootSv, settingAutoDownCall, settingAutoExit, settingNormalCall, settingResetPassword,
          settingSecCustom, settingSecReplySoon, settingSecUnconvenient, settingSound,
          settingVibrate, tryListener);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the message,
    // so a missing row can be found in the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

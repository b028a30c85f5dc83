/*
 * Holds typed references to the views of the mine_activity_setting layout: seven SettingItemView
 * rows, a Button and a ToolbarView under a LinearLayout root. Callers get an instance from one of
 * the two inflate methods, which both end in bind, or by calling bind on a tree they already have.
 * bind resolves every child by id before the constructor runs, so an instance exists only when all
 * nine views were found, and its fields never change afterwards.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySettingBinding implements ViewBinding {
  /**
   * getRoot returns this with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView mineAbout;

  @NonNull
  public final SettingItemView mineAccount;

  @NonNull
  public final SettingItemView mineAdditionalFunction;

  @NonNull
  public final SettingItemView mineCurrency;

  @NonNull
  public final Button mineLoginOutButton;

  @NonNull
  public final SettingItemView mineNote;

  @NonNull
  public final SettingItemView mineSecret;

  @NonNull
  public final SettingItemView reportErrorLog;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, and only bind calls it after every lookup has succeeded, so no field can be null.
   */
  private MineActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineAbout, @NonNull SettingItemView mineAccount,
      @NonNull SettingItemView mineAdditionalFunction, @NonNull SettingItemView mineCurrency,
      @NonNull Button mineLoginOutButton, @NonNull SettingItemView mineNote,
      @NonNull SettingItemView mineSecret, @NonNull SettingItemView reportErrorLog,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mineAbout = mineAbout;
    this.mineAccount = mineAccount;
    this.mineAdditionalFunction = mineAdditionalFunction;
    this.mineCurrency = mineCurrency;
    this.mineLoginOutButton = mineLoginOutButton;
    this.mineNote = mineNote;
    this.mineSecret = mineSecret;
    this.reportErrorLog = reportErrorLog;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached; the
    // caller adds getRoot() where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done below, so the inflater returns the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.mine_activity_setting, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If both mine_note and toolbar are absent, the lookups stop at mine_note, so only that name
    // appears in the message.
    missingId: {
      id = R.id.mine_about;
      SettingItemView mineAbout = rootView.findViewById(id);
      if (mineAbout == null) {
        break missingId;
      }

      id = R.id.mine_account;
      SettingItemView mineAccount = rootView.findViewById(id);
      if (mineAccount == null) {
        break missingId;
      }

      id = R.id.mine_additional_function;
      SettingItemView mineAdditionalFunction = rootView.findViewById(id);
      if (mineAdditionalFunction == null) {
        break missingId;
      }

      id = R.id.mine_currency;
      SettingItemView mineCurrency = rootView.findViewById(id);
      if (mineCurrency == null) {
        break missingId;
      }

      id = R.id.mine_login_out_button;
      Button mineLoginOutButton = rootView.findViewById(id);
      if (mineLoginOutButton == null) {
        break missingId;
      }

      id = R.id.mine_note;
      SettingItemView mineNote = rootView.findViewById(id);
      if (mineNote == null) {
        break missingId;
      }

      id = R.id.mine_secret;
      SettingItemView mineSecret = rootView.findViewById(id);
      if (mineSecret == null) {
        break missingId;
      }

      id = R.id.report_error_log;
      SettingItemView reportErrorLog = rootView.findViewById(id);
      if (reportErrorLog == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if
      // every child was found.
      return new MineActivitySettingBinding((LinearLayout) rootView, mineAbout, mineAccount,
          mineAdditionalFunction, mineCurrency, mineLoginOutButton, mineNote, mineSecret,
          reportErrorLog, toolbar);
    }
    // getResourceName turns the int id into its full name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the mine_activity_account layout and exposes its LinearLayout root and two
 * SettingItemView children, mineAccount and minePassword. Both inflate overloads end in bind,
 * which finds both children by id or throws naming the missing one.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public final class MineActivityAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView mineAccount;

  @NonNull
  public final SettingItemView minePassword;

  private MineActivityAccountBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineAccount, @NonNull SettingItemView minePassword) {
    this.rootView = rootView;
    this.mineAccount = mineAccount;
    this.minePassword = minePassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching waits for the flag, which needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.mine_activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // mine_account is checked first, so if both children are missing the error names
      // mine_account.
      id = R.id.mine_account;
      SettingItemView mineAccount = rootView.findViewById(id);
      if (mineAccount == null) {
        break missingId;
      }

      id = R.id.mine_password;
      SettingItemView minePassword = rootView.findViewById(id);
      if (minePassword == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws a ClassCastException.
      return new MineActivityAccountBinding((LinearLayout) rootView, mineAccount, minePassword);
    }
    // id still holds the id whose lookup broke out, for example mine_password when only the
    // account item exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

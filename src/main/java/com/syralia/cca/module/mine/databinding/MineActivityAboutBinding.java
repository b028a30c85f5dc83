/*
 * Inflates or binds the mine_activity_about layout and exposes its LinearLayout root, three
 * SettingItemView children and one TextView as final fields. Both inflate overloads pass the
 * inflated root to bind, which looks up the four children in turn and throws on the first absent
 * one; otherwise it hands all of them to the private constructor.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.SettingItemView;
import com.syralia.cca.module.mine.R;

public final class MineActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids in camel case, so this one keeps the spelling of
   * mine_about_function_detai2.
   */
  @NonNull
  public final SettingItemView mineAboutFunctionDetai2;

  @NonNull
  public final SettingItemView mineAboutFunctionDetail;

  @NonNull
  public final SettingItemView mineAboutUpdate;

  @NonNull
  public final TextView mineAboutVersionText;

  private MineActivityAboutBinding(@NonNull LinearLayout rootView,
      @NonNull SettingItemView mineAboutFunctionDetai2,
      @NonNull SettingItemView mineAboutFunctionDetail, @NonNull SettingItemView mineAboutUpdate,
      @NonNull TextView mineAboutVersionText) {
    this.rootView = rootView;
    this.mineAboutFunctionDetai2 = mineAboutFunctionDetai2;
    this.mineAboutFunctionDetail = mineAboutFunctionDetail;
    this.mineAboutUpdate = mineAboutUpdate;
    this.mineAboutVersionText = mineAboutVersionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build fitting layout params, while false leaves
    // attaching to the flag below.
    View root = inflater.inflate(R.layout.mine_activity_about, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each break leaves this block early; only the return at its end yields a binding.
    missingId: {
      // Lookup order is detai2, detail, update, then version text, and the error always names the
      // earliest missing one.
      id = R.id.mine_about_function_detai2;
      SettingItemView mineAboutFunctionDetai2 = rootView.findViewById(id);
      if (mineAboutFunctionDetai2 == null) {
        break missingId;
      }

      id = R.id.mine_about_function_detail;
      SettingItemView mineAboutFunctionDetail = rootView.findViewById(id);
      if (mineAboutFunctionDetail == null) {
        break missingId;
      }

      id = R.id.mine_about_update;
      SettingItemView mineAboutUpdate = rootView.findViewById(id);
      if (mineAboutUpdate == null) {
        break missingId;
      }

      // This is the last check, so passing it means all four children were found.
      id = R.id.mine_about_version_text;
      TextView mineAboutVersionText = rootView.findViewById(id);
      if (mineAboutVersionText == null) {
        break missingId;
      }

      return new MineActivityAboutBinding((LinearLayout) rootView, mineAboutFunctionDetai2,
          mineAboutFunctionDetail, mineAboutUpdate, mineAboutVersionText);
    }
    // For example, if mine_about_update is absent, id is still that value here and the version
    // text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

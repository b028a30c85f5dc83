/*
 * Binds a layout that exposes no child views, so the binding only holds its LinearLayout root.
 * inflate creates that root, adds it to the parent when asked, and passes it to bind, which checks
 * it for null and casts it.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginActivitySyraliaLoginBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * The only state is the root, because this layout declares no child views with ids.
   */
  private LoginActivitySyraliaLoginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySyraliaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySyraliaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is this layout's root and not the parent.
    View root = inflater.inflate(R.layout.login_activity_syralia_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySyraliaLoginBinding bind(@NonNull View rootView) {
    // This explicit null check replaces the per-id checks used by bindings that have child views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a LinearLayout.
    return new LoginActivitySyraliaLoginBinding((LinearLayout) rootView);
  }
}

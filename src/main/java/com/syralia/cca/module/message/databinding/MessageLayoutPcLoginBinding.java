/*
 * Binds message_layout_pc_login, whose only bound view is its LinearLayout root, exposed through
 * both getRoot and messagePcLoginLayout. inflate inflates the layout and hands the root to bind.
 * bind does no ID lookups, so it fails only on a null root or on one that is not a LinearLayout.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageLayoutPcLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout messagePcLoginLayout;

  private MessageLayoutPcLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messagePcLoginLayout) {
    this.rootView = rootView;
    this.messagePcLoginLayout = messagePcLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutPcLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutPcLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.message_layout_pc_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutPcLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both constructor arguments end up as the same object.
    LinearLayout messagePcLoginLayout = (LinearLayout) rootView;

    return new MessageLayoutPcLoginBinding((LinearLayout) rootView, messagePcLoginLayout);
  }
}

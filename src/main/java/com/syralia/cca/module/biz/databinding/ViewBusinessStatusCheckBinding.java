/*
 * Binds a layout whose root is itself a single TextView, so the root and the checkTv field are the
 * same object. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * and pass it to bind. bind only checks for null and casts.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ViewBusinessStatusCheckBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView checkTv;

  private ViewBusinessStatusCheckBinding(@NonNull TextView rootView, @NonNull TextView checkTv) {
    this.rootView = rootView;
    this.checkTv = checkTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessStatusCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessStatusCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_business_status_check, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessStatusCheckBinding bind(@NonNull View rootView) {
    // No ID lookup happens here; a null root is the only case rejected with a named
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView checkTv = (TextView) rootView;

    return new ViewBusinessStatusCheckBinding((TextView) rootView, checkTv);
  }
}

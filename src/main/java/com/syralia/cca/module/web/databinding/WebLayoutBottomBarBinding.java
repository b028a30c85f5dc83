/*
 * Binds the web_layout_bottom_bar layout: a ConstraintLayout root holding two image buttons,
 * back_ib and forward_ib. inflate creates the view tree and passes it to bind. bind looks up both
 * buttons and builds the binding, or throws a NullPointerException naming the first id not found.
 */
package com.syralia.cca.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.web.R;

public final class WebLayoutBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backIb;

  @NonNull
  public final ImageButton forwardIb;

  private WebLayoutBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backIb, @NonNull ImageButton forwardIb) {
    this.rootView = rootView;
    this.backIb = backIb;
    this.forwardIb = forwardIb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebLayoutBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.web_layout_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLayoutBottomBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run back_ib then forward_ib; if both are absent, only back_ib is reported.
    missingId: {
      id = R.id.back_ib;
      ImageButton backIb = rootView.findViewById(id);
      if (backIb == null) {
        break missingId;
      }

      id = R.id.forward_ib;
      ImageButton forwardIb = rootView.findViewById(id);
      if (forwardIb == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new WebLayoutBottomBarBinding((ConstraintLayout) rootView, backIb, forwardIb);
    }
    // Reached only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

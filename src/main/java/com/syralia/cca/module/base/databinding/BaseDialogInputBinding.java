/*
 * Holds direct references to the ConstraintLayout root and the single InputCommentView of the
 * base_dialog_input layout. Both inflate overloads build the view tree and pass it to bind. bind
 * can also take a view inflated elsewhere. It checks that the child exists, casts the root and
 * returns a holder whose final fields are never null.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.InputCommentView;

public final class BaseDialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final InputCommentView inputTextView;

  private BaseDialogInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull InputCommentView inputTextView) {
    this.rootView = rootView;
    this.inputTextView = inputTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // parameters. The view is then added by hand, which means a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogInputBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.inputTextView;
      InputCommentView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view message.
      return new BaseDialogInputBinding((ConstraintLayout) rootView, inputTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

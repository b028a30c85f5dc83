/*
 * Binds a form-style layout whose ConstraintLayout root holds an EditText, two TextViews and a
 * plain line view. bind checks them in the order contentEdt, contentTv, titleTv, vLine, and
 * constructs the holder only after all four are found. The first missing one is named in the
 * NullPointerException. Both inflate overloads delegate to bind.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseViewFillMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Plain View: bind checks only that something exists under this ID, not its class.
   */
  @NonNull
  public final View vLine;

  private BaseViewFillMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText contentEdt, @NonNull TextView contentTv, @NonNull TextView titleTv,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.contentEdt = contentEdt;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewFillMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewFillMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below if requested.
    View root = inflater.inflate(R.layout.base_view_fill_message, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewFillMessageBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.contentEdt;
      EditText contentEdt = rootView.findViewById(id);
      if (contentEdt == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, the three earlier views were found and the message
      // names vLine.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new BaseViewFillMessageBinding((ConstraintLayout) rootView, contentEdt, contentTv,
          titleTv, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

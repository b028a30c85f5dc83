/*
 * Inflates or binds the mine_activity_business_card layout, whose root is a ConstraintLayout, and
 * exposes a BusinessCardView and a ToolbarView as final fields. Both inflate overloads end in
 * bind, which finds the two children or throws naming the first one absent.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvvm.ui.view.BusinessCardView;

public final class MineActivityBusinessCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BusinessCardView businessCardView;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivityBusinessCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BusinessCardView businessCardView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.businessCardView = businessCardView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching is done only by the flag, which needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.mine_activity_business_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityBusinessCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This id is written in camel case rather than underscores, so the field and id names are
      // the same.
      id = R.id.businessCardView;
      BusinessCardView businessCardView = rootView.findViewById(id);
      if (businessCardView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Unlike most bindings here, the root is cast to ConstraintLayout; any other root type
      // throws a ClassCastException.
      return new MineActivityBusinessCardBinding((ConstraintLayout) rootView, businessCardView,
          toolbar);
    }
    // If businessCardView is missing, id still holds its value and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

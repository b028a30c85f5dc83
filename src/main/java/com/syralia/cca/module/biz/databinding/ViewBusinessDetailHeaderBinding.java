/*
 * Binds the detail header layout, whose root is a LinearLayout holding a content view and a user
 * view. The inflate overloads create the layout detached and add it to a parent only on request.
 * They then pass the new root to bind, which finds both children by ID or throws a
 * NullPointerException naming the first one missing.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessContentView;
import com.syralia.cca.module.biz.view.BusinessDetailUserView;

public final class ViewBusinessDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BusinessContentView businessDetailContentView;

  @NonNull
  public final BusinessDetailUserView businessDetailUserView;

  private ViewBusinessDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull BusinessContentView businessDetailContentView,
      @NonNull BusinessDetailUserView businessDetailUserView) {
    this.rootView = rootView;
    this.businessDetailContentView = businessDetailContentView;
    this.businessDetailUserView = businessDetailUserView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a container and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusinessDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params suited to
    // that parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_business_detail_header, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusinessDetailHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.business_detail_content_view;
      BusinessContentView businessDetailContentView = rootView.findViewById(id);
      if (businessDetailContentView == null) {
        break missingId;
      }

      id = R.id.business_detail_user_view;
      BusinessDetailUserView businessDetailUserView = rootView.findViewById(id);
      if (businessDetailUserView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root class throws
      // ClassCastException here, after both children were already found.
      return new ViewBusinessDetailHeaderBinding((LinearLayout) rootView, businessDetailContentView,
          businessDetailUserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the people_footer_for_role_manage layout: a LinearLayout root holding the TextView
 * manageTv and the ShadowBackgroundView manageWrap. Both inflate overloads pass the detached root
 * to bind. bind finds the two ids in order, manageTv first, and throws with the resource name of
 * the first one missing, so no binding exists with a null field.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.people.R;

public final class PeopleFooterForRoleManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manageTv;

  @NonNull
  public final ShadowBackgroundView manageWrap;

  private PeopleFooterForRoleManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manageTv, @NonNull ShadowBackgroundView manageWrap) {
    this.rootView = rootView;
    this.manageTv = manageTv;
    this.manageWrap = manageWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleFooterForRoleManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleFooterForRoleManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, which bind can cast to
    // LinearLayout.
    View root = inflater.inflate(R.layout.people_footer_for_role_manage, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleFooterForRoleManageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.manageTv;
      // findViewById searches rootView and all its descendants, so manageTv may sit at any depth,
      // for example inside manageWrap.
      TextView manageTv = rootView.findViewById(id);
      if (manageTv == null) {
        break missingId;
      }

      // If manageTv was found but this id is absent, id now holds manageWrap, so the error names
      // manageWrap rather than manageTv.
      id = R.id.manageWrap;
      ShadowBackgroundView manageWrap = rootView.findViewById(id);
      if (manageWrap == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PeopleFooterForRoleManageBinding((LinearLayout) rootView, manageTv, manageWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the role-answer popup layout, whose LinearLayout root has no children referenced by ID, so
 * the binding holds only the root. inflate follows the usual pattern: inflate without attaching,
 * optionally add to the parent, then bind.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.people.R;

public final class PeopleWindowForRoleAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PeopleWindowForRoleAnswerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleWindowForRoleAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleWindowForRoleAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.people_window_for_role_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleWindowForRoleAnswerBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation here. A non-null root that is not a
    // LinearLayout fails the cast below with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PeopleWindowForRoleAnswerBinding((LinearLayout) rootView);
  }
}

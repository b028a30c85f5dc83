/*
 * Binds the add-member popup layout, a LinearLayout root holding two TextViews, to typed fields.
 * Both inflate overloads end in bind, which resolves each child by ID once, so callers read addTv
 * and manageTv directly instead of searching the view tree.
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

import com.syralia.cca.module.people.R;

public final class PeopleWindowForAddMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final TextView manageTv;

  private PeopleWindowForAddMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv,
      @NonNull TextView manageTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.manageTv = manageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleWindowForAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleWindowForAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // parameters. The view is then added by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.people_window_for_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleWindowForAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view. For example, if addTv is found but manageTv is not, id is
    // R.id.manageTv and the exception below names it.
    missingId: {
      id = R.id.addTv;
      TextView addTv = rootView.findViewById(id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.manageTv;
      TextView manageTv = rootView.findViewById(id);
      if (manageTv == null) {
        break missingId;
      }

      return new PeopleWindowForAddMemberBinding((LinearLayout) rootView, addTv, manageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_announce_management layout: a ConstraintLayout root holding a
 * SimpleDataListComponentView, a TextView and a ToolbarView. inflate builds the layout and passes
 * its root to bind. bind resolves the three children by id and throws a NullPointerException
 * naming the first missing one, so renaming an id in the layout breaks binding at runtime.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.biz.R;

public final class ActivityAnnounceManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final TextView functionTv;

  @NonNull
  public final ToolbarView toolbar;

  private ActivityAnnounceManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView, @NonNull TextView functionTv,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
    this.functionTv = functionTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnounceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnounceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done separately below, so a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_announce_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnounceManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: dataComponentView, then functionTv, then toolbar. The first null
    // jumps out with id still set to that view, which the error message then reports.
    missingId: {
      id = R.id.dataComponentView;
      SimpleDataListComponentView dataComponentView = rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      id = R.id.functionTv;
      TextView functionTv = rootView.findViewById(id);
      if (functionTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast requires a ConstraintLayout
      // root view.
      return new ActivityAnnounceManagementBinding((ConstraintLayout) rootView, dataComponentView,
          functionTv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

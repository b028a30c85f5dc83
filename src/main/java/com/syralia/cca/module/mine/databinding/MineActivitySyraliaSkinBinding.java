/*
 * Binds the SimpleDataListComponentView and the toolbar of mine_activity_syralia_skin. bind
 * resolves dataComponentView and then toolbar, and throws a NullPointerException naming the first
 * id with no view. Otherwise it stores both views together with the root. The inflate overloads
 * only create the tree before calling bind.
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
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.mine.R;

/**
 * Unlike the other bindings here, the root of mine_activity_syralia_skin is a ConstraintLayout, and
 * getRoot returns that type.
 */
public final class MineActivitySyraliaSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private; bind calls it only after both lookups have returned non-null views.
   */
  private MineActivitySyraliaSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root view that bind received.
    return rootView;
  }

  @NonNull
  public static MineActivitySyraliaSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned detached, and the layout_* attributes on its root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySyraliaSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand after inflation, so a true attachToParent needs a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_activity_syralia_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySyraliaSkinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The field's type sets findViewById's inferred type, so a view of another class under this
      // id throws ClassCastException rather than NullPointerException.
      id = R.id.dataComponentView;
      SimpleDataListComponentView dataComponentView = rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the inflated root is any other
      // type, a LinearLayout included.
      return new MineActivitySyraliaSkinBinding((ConstraintLayout) rootView, dataComponentView,
          toolbar);
    }
    // Reached only by a break, with id holding the lookup that failed. Example: a missing toolbar
    // yields a message ending in package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

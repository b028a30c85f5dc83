/*
 * Binds mine_activity_edit_enterprise: three FillMessageView fields and a ToolbarView, held
 * together with their LinearLayout root. The inflate overloads only create the view tree. bind
 * performs the lookups, stops and throws at the first id that finds nothing, and otherwise builds
 * the immutable binding.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.FillMessageView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityEditEnterpriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FillMessageView nameFmv;

  @NonNull
  public final FillMessageView positionFmv;

  @NonNull
  public final FillMessageView professionFmv;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private MineActivityEditEnterpriseBinding(@NonNull LinearLayout rootView,
      @NonNull FillMessageView nameFmv, @NonNull FillMessageView positionFmv,
      @NonNull FillMessageView professionFmv, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.nameFmv = nameFmv;
    this.positionFmv = positionFmv;
    this.professionFmv = professionFmv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityEditEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_* attributes are not applied as layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityEditEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; a true attachToParent with a null parent throws
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.mine_activity_edit_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityEditEnterpriseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches rootView and all of its descendants, so these views may sit at any
      // depth in the layout.
      id = R.id.nameFmv;
      FillMessageView nameFmv = rootView.findViewById(id);
      if (nameFmv == null) {
        break missingId;
      }

      id = R.id.positionFmv;
      FillMessageView positionFmv = rootView.findViewById(id);
      if (positionFmv == null) {
        break missingId;
      }

      id = R.id.professionFmv;
      FillMessageView professionFmv = rootView.findViewById(id);
      if (professionFmv == null) {
        break missingId;
      }

      // If more than one descendant carries R.id.toolbar, the view bound is whichever one
      // findViewById returns.
      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. Swapping two FillMessageView arguments
      // would still compile but would bind the wrong fields.
      return new MineActivityEditEnterpriseBinding((LinearLayout) rootView, nameFmv, positionFmv,
          professionFmv, toolbar);
    }
    // Example: a layout that lacks professionFmv ends here with id equal to R.id.professionFmv,
    // and the message ends with that id's resource name in package:id/professionFmv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

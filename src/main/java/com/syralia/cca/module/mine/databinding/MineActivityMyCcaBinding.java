/*
 * Holds the two children of the mine_activity_my_cca layout, a SimpleDataListComponentView and a
 * ToolbarView, under a ConstraintLayout root. Both inflate overloads end in bind. bind checks each
 * ID in turn and throws NullPointerException naming the first one missing, so a constructed
 * instance always has both references set.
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

public final class MineActivityMyCcaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Reachable only from bind, so no instance exists with a null child.
   */
  private MineActivityMyCcaBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityMyCcaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityMyCcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so the root passed to bind is always this
    // layout's ConstraintLayout and never the parent.
    View root = inflater.inflate(R.layout.mine_activity_my_cca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityMyCcaBinding bind(@NonNull View rootView) {
    // Checked in the order dataComponentView, then toolbar; if both were missing, only
    // dataComponentView's name would appear in the message.
    int id;
    missingId: {
      id = R.id.dataComponentView;
      SimpleDataListComponentView dataComponentView =
          (SimpleDataListComponentView) rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = (ToolbarView) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Any root type other than ConstraintLayout makes this cast throw ClassCastException.
      return new MineActivityMyCcaBinding((ConstraintLayout) rootView, dataComponentView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

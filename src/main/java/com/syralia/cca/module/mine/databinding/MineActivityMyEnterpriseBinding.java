/*
 * Gives typed access to the mine_activity_my_enterprise layout: a ConstraintLayout root with a
 * SimpleDataListComponentView, a TextView named functionTv and a ToolbarView. Callers get an
 * instance from inflate, which inflates the tree, optionally attaches it and then delegates to
 * bind. They can also call bind directly on a tree that is already inflated. Only bind resolves
 * the children and decides between success and failure.
 */
package com.syralia.cca.module.mine.databinding;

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
import com.syralia.cca.module.mine.R;

public final class MineActivityMyEnterpriseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  /**
   * A plain TextView; bind casts to it, so the view with this ID must be a TextView or one of its
   * subclasses.
   */
  @NonNull
  public final TextView functionTv;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivityMyEnterpriseBinding(@NonNull ConstraintLayout rootView,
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
  public static MineActivityMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityMyEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the returned view is the layout root that bind expects; attaching happens
    // below instead.
    View root = inflater.inflate(R.layout.mine_activity_my_enterprise, parent, false);
    // addView needs parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityMyEnterpriseBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id naming that view; reaching the
    // return means all three views were found.
    missingId: {
      id = R.id.dataComponentView;
      SimpleDataListComponentView dataComponentView =
          (SimpleDataListComponentView) rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      id = R.id.functionTv;
      TextView functionTv = (TextView) rootView.findViewById(id);
      if (functionTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = (ToolbarView) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new MineActivityMyEnterpriseBinding((ConstraintLayout) rootView, dataComponentView,
          functionTv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by the resource name, for
    // example <package>:id/functionTv if that view were absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

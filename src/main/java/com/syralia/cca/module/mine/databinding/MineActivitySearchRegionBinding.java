/*
 * Inflates or wraps the mine_activity_search_region layout and returns typed references to its
 * RecyclerView list and ToolbarSearchView. Both inflate overloads end in bind, which finds each
 * required view under the given root. The holder is built only when every lookup succeeds;
 * otherwise bind throws a NullPointerException naming the first view it could not find.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarSearchView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySearchRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final ToolbarSearchView toolbar;

  private MineActivitySearchRegionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRv, @NonNull ToolbarSearchView toolbar) {
    this.rootView = rootView;
    this.listRv = listRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySearchRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySearchRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always left to the explicit addView below, so attachToParent may be true only when parent is
    // non-null.
    View root = inflater.inflate(R.layout.mine_activity_search_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySearchRegionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id still holds the view that was
    // missing. listRv is checked before toolbar, so if both are absent the message names listRv.
    missingId: {
      id = R.id.listRv;
      RecyclerView listRv = rootView.findViewById(id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarSearchView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // findViewById also matches the root itself, but the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new MineActivitySearchRegionBinding((LinearLayout) rootView, listRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

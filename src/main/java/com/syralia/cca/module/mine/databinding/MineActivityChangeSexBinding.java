/*
 * Holds the views of the change-sex screen, a RecyclerView for the choice list and a ToolbarView,
 * under a LinearLayout root. inflate loads mine_activity_change_sex and bind finds both views by
 * ID. A missing view ends binding with a NullPointerException that names its ID.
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

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityChangeSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mineChangeSexItemList;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivityChangeSexBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mineChangeSexItemList, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mineChangeSexItemList = mineChangeSexItemList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // bind casts the root to LinearLayout, so the layout root must be one.
    return rootView;
  }

  @NonNull
  public static MineActivityChangeSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityChangeSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.mine_activity_change_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityChangeSexBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so a failure can report it.
    int id;
    missingId: {
      id = R.id.mine_change_sex_item_list;
      RecyclerView mineChangeSexItemList = rootView.findViewById(id);
      if (mineChangeSexItemList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both the list and the toolbar were found.
      return new MineActivityChangeSexBinding((LinearLayout) rootView, mineChangeSexItemList,
          toolbar);
    }
    // Both breaks land here, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

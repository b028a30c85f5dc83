/*
 * Binds the mine_fragment_personal_label_item layout: a LinearLayout root holding one
 * RecyclerView. inflate builds the tree and passes its root to bind. bind returns a binding only
 * if the RecyclerView id is found, so the field is never null.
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

import com.syralia.cca.module.mine.R;

public final class MineFragmentPersonalLabelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mineLabelFlowItemRl;

  private MineFragmentPersonalLabelItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mineLabelFlowItemRl) {
    this.rootView = rootView;
    this.mineLabelFlowItemRl = mineLabelFlowItemRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentPersonalLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentPersonalLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; a true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.mine_fragment_personal_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentPersonalLabelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is not found.
    int id;
    missingId: {
      id = R.id.mine_label_flow_item_rl;
      // Finding a view of another type under this id throws ClassCastException instead of reaching
      // the null check.
      RecyclerView mineLabelFlowItemRl = (RecyclerView) rootView.findViewById(id);
      if (mineLabelFlowItemRl == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even though the RecyclerView was
      // found.
      return new MineFragmentPersonalLabelItemBinding((LinearLayout) rootView,
          mineLabelFlowItemRl);
    }
    // The message carries the full resource name, ending in id/mine_label_flow_item_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

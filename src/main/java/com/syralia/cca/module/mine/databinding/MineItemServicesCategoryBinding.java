/*
 * Binds the mine_item_services_category layout, a FrameLayout root with a RecyclerView list_rv and
 * a TextView title. Either inflate overload ends in bind, which looks up both views in order and
 * throws a NullPointerException naming the first one absent.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineItemServicesCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.list_rv. bind sets nothing on it, so the caller must supply its adapter and
   * layout manager.
   */
  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final TextView title;

  private MineItemServicesCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listRv, @NonNull TextView title) {
    this.rootView = rootView;
    this.listRv = listRv;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemServicesCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemServicesCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below rather than in the inflater; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.mine_item_services_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemServicesCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks list_rv before title, so when both are missing the message names list_rv.
    missingId: {
      id = R.id.list_rv;
      RecyclerView listRv = rootView.findViewById(id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike the ConstraintLayout and LinearLayout roots of the
      // other bindings; any other type throws ClassCastException.
      return new MineItemServicesCategoryBinding((FrameLayout) rootView, listRv, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

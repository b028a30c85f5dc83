/*
 * Binds the base_header_for_filter_view layout: three TextViews (checkAllTv, checkCommerceTv,
 * checkVocationTv) and three LinearLayouts named item1 to item3, under a LinearLayout root.
 * inflate builds the tree and hands it to bind. bind resolves all six ids in a fixed order before
 * any binding object exists, so a partial binding is never returned.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseHeaderForFilterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkAllTv;

  @NonNull
  public final TextView checkCommerceTv;

  @NonNull
  public final TextView checkVocationTv;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  private BaseHeaderForFilterViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkAllTv, @NonNull TextView checkCommerceTv,
      @NonNull TextView checkVocationTv, @NonNull LinearLayout item1, @NonNull LinearLayout item2,
      @NonNull LinearLayout item3) {
    this.rootView = rootView;
    this.checkAllTv = checkAllTv;
    this.checkCommerceTv = checkCommerceTv;
    this.checkVocationTv = checkVocationTv;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHeaderForFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no LayoutParams for the root, so the root element's
    // layout_ attributes are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHeaderForFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching by hand afterwards keeps the returned tree
    // rooted at the inflated LinearLayout rather than at parent.
    View root = inflater.inflate(R.layout.base_header_for_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseHeaderForFilterViewBinding bind(@NonNull View rootView) {
    // Lookups run in declaration order and stop at the first failure. If both item2 and item3 are
    // missing, only item2's name appears in the exception.
    int id;
    missingId: {
      id = R.id.checkAllTv;
      TextView checkAllTv = rootView.findViewById(id);
      if (checkAllTv == null) {
        break missingId;
      }

      id = R.id.checkCommerceTv;
      TextView checkCommerceTv = rootView.findViewById(id);
      if (checkCommerceTv == null) {
        break missingId;
      }

      id = R.id.checkVocationTv;
      TextView checkVocationTv = rootView.findViewById(id);
      if (checkVocationTv == null) {
        break missingId;
      }

      id = R.id.item1;
      LinearLayout item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new BaseHeaderForFilterViewBinding((LinearLayout) rootView, checkAllTv, checkCommerceTv,
          checkVocationTv, item1, item2, item3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

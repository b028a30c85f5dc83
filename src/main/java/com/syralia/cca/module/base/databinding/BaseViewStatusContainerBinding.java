/*
 * Holds typed references to the status-container layout, a ConstraintLayout root whose seven
 * required children are two image views, two RelativeLayouts and three text views. Both inflate
 * overloads end in bind, which resolves every child by id and builds the instance only when all
 * seven are found, so no field of a returned object is null.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseViewStatusContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoadFailedIcon;

  @NonNull
  public final ImageView ivNothingIcon;

  @NonNull
  public final RelativeLayout loadFailedRl;

  @NonNull
  public final RelativeLayout nothingRl;

  @NonNull
  public final TextView tvNetworkFailed;

  @NonNull
  public final TextView tvNothing;

  @NonNull
  public final TextView tvTryAgain;

  private BaseViewStatusContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLoadFailedIcon, @NonNull ImageView ivNothingIcon,
      @NonNull RelativeLayout loadFailedRl, @NonNull RelativeLayout nothingRl,
      @NonNull TextView tvNetworkFailed, @NonNull TextView tvNothing, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.ivLoadFailedIcon = ivLoadFailedIcon;
    this.ivNothingIcon = ivNothingIcon;
    this.loadFailedRl = loadFailedRl;
    this.nothingRl = nothingRl;
    this.tvNetworkFailed = tvNetworkFailed;
    this.tvNothing = tvNothing;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewStatusContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from XML are ignored and the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewStatusContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot stays
    // false so the call returns the layout root rather than parent; attaching is then done by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_view_status_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewStatusContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a labeled break leaves id at the first missing child
    // in this order; if tvNothing and tvTryAgain were both absent, only tvNothing is reported.
    missingId: {
      id = R.id.ivLoadFailedIcon;
      ImageView ivLoadFailedIcon = rootView.findViewById(id);
      if (ivLoadFailedIcon == null) {
        break missingId;
      }

      id = R.id.ivNothingIcon;
      ImageView ivNothingIcon = rootView.findViewById(id);
      if (ivNothingIcon == null) {
        break missingId;
      }

      id = R.id.loadFailedRl;
      RelativeLayout loadFailedRl = rootView.findViewById(id);
      if (loadFailedRl == null) {
        break missingId;
      }

      id = R.id.nothingRl;
      RelativeLayout nothingRl = rootView.findViewById(id);
      if (nothingRl == null) {
        break missingId;
      }

      id = R.id.tvNetworkFailed;
      TextView tvNetworkFailed = rootView.findViewById(id);
      if (tvNetworkFailed == null) {
        break missingId;
      }

      id = R.id.tvNothing;
      TextView tvNothing = rootView.findViewById(id);
      if (tvNothing == null) {
        break missingId;
      }

      id = R.id.tvTryAgain;
      TextView tvTryAgain = rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the bound view itself to
      // be a ConstraintLayout.
      return new BaseViewStatusContainerBinding((ConstraintLayout) rootView, ivLoadFailedIcon,
          ivNothingIcon, loadFailedRl, nothingRl, tvNetworkFailed, tvNothing, tvTryAgain);
    }
    // Reports the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the base_no_network_layout layout: a RelativeLayout root holding a failure icon and two
 * text views. bind checks iv_load_failed_icon, tv_network_failed and tv_try_again in that order
 * and aliases the root as loadFailedRl. It builds the holder once all three are found, and both
 * inflate overloads end in bind.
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
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseNoNetworkLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoadFailedIcon;

  @NonNull
  public final RelativeLayout loadFailedRl;

  @NonNull
  public final TextView tvNetworkFailed;

  /**
   * Like the other fields it is public and final, so callers may change the view's state but
   * cannot swap the reference.
   */
  @NonNull
  public final TextView tvTryAgain;

  private BaseNoNetworkLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLoadFailedIcon, @NonNull RelativeLayout loadFailedRl,
      @NonNull TextView tvNetworkFailed, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.ivLoadFailedIcon = ivLoadFailedIcon;
    this.loadFailedRl = loadFailedRl;
    this.tvNetworkFailed = tvNetworkFailed;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseNoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseNoNetworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while attach is false lets the inflater size the root for that
    // container, but adding it is left to the check below.
    View root = inflater.inflate(R.layout.base_no_network_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseNoNetworkLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_load_failed_icon;
      ImageView ivLoadFailedIcon = (ImageView) rootView.findViewById(id);
      if (ivLoadFailedIcon == null) {
        break missingId;
      }

      // The root view itself is the load_failed_rl container.
      RelativeLayout loadFailedRl = (RelativeLayout) rootView;

      id = R.id.tv_network_failed;
      TextView tvNetworkFailed = (TextView) rootView.findViewById(id);
      if (tvNetworkFailed == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = (TextView) rootView.findViewById(id);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new BaseNoNetworkLayoutBinding((RelativeLayout) rootView, ivLoadFailedIcon,
          loadFailedRl, tvNetworkFailed, tvTryAgain);
    }
    // This is reached only through a break, with id holding the ID whose lookup returned null. For
    // example, a tree that has the other two views but lacks tv_try_again reports tv_try_again.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the base_item_banner_overspread layout: a ConstraintLayout root with the banner_iv image
 * and the banner_tv text. It shares the banner_iv id with the plain banner item binding but adds
 * the text view, and bind requires both ids to be present.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseItemBannerOverspreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  @NonNull
  public final TextView bannerTv;

  private BaseItemBannerOverspreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerIv, @NonNull TextView bannerTv) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.bannerTv = bannerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseItemBannerOverspreadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseItemBannerOverspreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_item_banner_overspread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseItemBannerOverspreadBinding bind(@NonNull View rootView) {
    // Checks banner_iv first, then banner_tv. When the image is missing, the text view is never
    // looked up and the message names banner_iv.
    int id;
    missingId: {
      id = R.id.banner_iv;
      ImageView bannerIv = rootView.findViewById(id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.banner_tv;
      TextView bannerTv = rootView.findViewById(id);
      if (bannerTv == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new BaseItemBannerOverspreadBinding((ConstraintLayout) rootView, bannerIv, bannerTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

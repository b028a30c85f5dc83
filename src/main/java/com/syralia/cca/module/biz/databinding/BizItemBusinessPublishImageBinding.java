/*
 * Wraps one image item layout, R.layout.biz_item_business_publish_image: a RelativeLayout root
 * containing two ImageViews, deleteIv and imageIv. bind resolves deleteIv first and imageIv
 * second. When both are missing, only deleteIv is named in the thrown NullPointerException.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class BizItemBusinessPublishImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView imageIv;

  private BizItemBusinessPublishImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIv, @NonNull ImageView imageIv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageIv = imageIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizItemBusinessPublishImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's own root width and height attributes are not applied. Use the
    // three-argument form with the container as parent so those values take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizItemBusinessPublishImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_item_business_publish_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizItemBusinessPublishImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteIv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.imageIv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      // The cast succeeds only if the root view is a RelativeLayout.
      return new BizItemBusinessPublishImageBinding((RelativeLayout) rootView, deleteIv, imageIv);
    }
    // At this point id still holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the base_message_item_info_3 layout, a LinearLayout root holding a thumbnail image and a
 * title text view. Callers either inflate a new tree through the inflate overloads or pass an
 * existing root to bind; either way bind must find both IDs or it throws.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseMessageItemInfo3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor, it refers to the view inside rootView's tree that findViewById
   * returned.
   */
  @NonNull
  public final ImageView infoThumb3;

  @NonNull
  public final TextView infoTitle3;

  private BaseMessageItemInfo3Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView infoThumb3, @NonNull TextView infoTitle3) {
    this.rootView = rootView;
    this.infoThumb3 = infoThumb3;
    this.infoTitle3 = infoTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMessageItemInfo3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMessageItemInfo3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_message_item_info_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMessageItemInfo3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_thumb_3;
      ImageView infoThumb3 = (ImageView) rootView.findViewById(id);
      if (infoThumb3 == null) {
        break missingId;
      }

      id = R.id.info_title_3;
      TextView infoTitle3 = (TextView) rootView.findViewById(id);
      if (infoTitle3 == null) {
        break missingId;
      }

      return new BaseMessageItemInfo3Binding((LinearLayout) rootView, infoThumb3, infoTitle3);
    }
    // getResourceName gives the package:type/entry form, so the message names the ID rather than
    // its integer. It throws Resources.NotFoundException itself if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

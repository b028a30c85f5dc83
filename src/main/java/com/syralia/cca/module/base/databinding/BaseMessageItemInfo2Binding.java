/*
 * Binds the base_message_item_info_2 layout, rooted in a RelativeLayout, to typed fields for its
 * image and title views. inflate creates the tree and optionally attaches it, then passes the root
 * to bind, which checks both children before calling the private constructor.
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

public final class BaseMessageItemInfo2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoImage2;

  @NonNull
  public final TextView infoTitle2;

  private BaseMessageItemInfo2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView infoImage2, @NonNull TextView infoTitle2) {
    this.rootView = rootView;
    this.infoImage2 = infoImage2;
    this.infoTitle2 = infoTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMessageItemInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent, so it is in no view hierarchy until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMessageItemInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_message_item_info_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMessageItemInfo2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below.
    // Lookups run image first, so when both views are absent the image ID is the one reported.
    missingId: {
      id = R.id.info_image_2;
      ImageView infoImage2 = (ImageView) rootView.findViewById(id);
      if (infoImage2 == null) {
        break missingId;
      }

      id = R.id.info_title_2;
      TextView infoTitle2 = (TextView) rootView.findViewById(id);
      if (infoTitle2 == null) {
        break missingId;
      }

      return new BaseMessageItemInfo2Binding((RelativeLayout) rootView, infoImage2, infoTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

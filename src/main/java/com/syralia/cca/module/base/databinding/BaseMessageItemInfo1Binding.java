/*
 * Inflates or wraps the base_message_item_info_1 layout and exposes its description text, image
 * and title views as final fields. Both inflate overloads end in bind, which finds each child by
 * ID and builds the holder only when all three exist, so a returned instance never holds a null
 * view.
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

public final class BaseMessageItemInfo1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoDesc1;

  @NonNull
  public final ImageView infoImage1;

  @NonNull
  public final TextView infoTitle1;

  private BaseMessageItemInfo1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView infoDesc1, @NonNull ImageView infoImage1, @NonNull TextView infoTitle1) {
    this.rootView = rootView;
    this.infoDesc1 = infoDesc1;
    this.infoImage1 = infoImage1;
    this.infoTitle1 = infoTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseMessageItemInfo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseMessageItemInfo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when not attaching so layout params can be built for
    // it. Attaching happens by hand below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.base_message_item_info_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseMessageItemInfo1Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the view that was not found. With
    // info_desc_1 present and info_image_1 absent, the message ends in the resource name of
    // info_image_1.
    int id;
    missingId: {
      id = R.id.info_desc_1;
      TextView infoDesc1 = (TextView) rootView.findViewById(id);
      if (infoDesc1 == null) {
        break missingId;
      }

      id = R.id.info_image_1;
      ImageView infoImage1 = (ImageView) rootView.findViewById(id);
      if (infoImage1 == null) {
        break missingId;
      }

      id = R.id.info_title_1;
      TextView infoTitle1 = (TextView) rootView.findViewById(id);
      if (infoTitle1 == null) {
        break missingId;
      }

      return new BaseMessageItemInfo1Binding((LinearLayout) rootView, infoDesc1, infoImage1,
          infoTitle1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

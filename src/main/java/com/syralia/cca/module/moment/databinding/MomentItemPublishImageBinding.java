/*
 * Wraps the inflated moment_item_publish_image view tree so callers reach its three image views
 * through typed fields. Both inflate overloads end in bind, and bind can also take a root inflated
 * elsewhere. bind looks the children up by id and throws, naming the first one it cannot find;
 * otherwise it casts the root to RelativeLayout and builds the binding.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentItemPublishImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final ImageView playIv;

  private MomentItemPublishImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIv, @NonNull ImageView imageIv, @NonNull ImageView playIv) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageIv = imageIv;
    this.playIv = playIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemPublishImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemPublishImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the root take the parent's layout params without
    // being attached. Attaching is done by hand below, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.moment_item_publish_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemPublishImageBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.delete_iv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        // A break skips the return and falls to the throw with id still holding the lookup that
        // failed; for example, delete_iv found but image_iv null leaves id at R.id.image_iv.
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIv = rootView.findViewById(id);
      if (playIv == null) {
        break missingId;
      }

      return new MomentItemPublishImageBinding((RelativeLayout) rootView, deleteIv, imageIv,
          playIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_share_img layout, a ConstraintLayout, holding two image views and one text view.
 * Either inflate overload inflates the layout and calls bind. bind looks each child up by id and
 * returns a binding only when all three exist, otherwise it throws naming the first absent id.
 */
package com.syralia.cca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.R;

public final class ItemShareImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flagIv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private; only bind calls it, after checking each view for null, so all three fields are always
   * non-null.
   */
  private ItemShareImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flagIv,
      @NonNull ImageView imageIv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.flagIv = flagIv;
    this.imageIv = imageIv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a given parent only supplies layout params. Attachment happens
    // through addView, which throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.item_share_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run flag_iv, image_iv, time_tv. If image_iv and time_tv were both absent, id would
    // hold image_iv when the loop breaks.
    missingId: {
      id = R.id.flag_iv;
      ImageView flagIv = rootView.findViewById(id);
      if (flagIv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view exception.
      return new ItemShareImgBinding((ConstraintLayout) rootView, flagIv, imageIv, timeTv);
    }
    // Only reached after a break, with id naming the failed lookup. getResourceName expands it
    // into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

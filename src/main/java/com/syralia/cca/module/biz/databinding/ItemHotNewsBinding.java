/*
 * Binds the views of item_hot_news to four typed fields under a ConstraintLayout root. inflate
 * creates the tree and delegates to bind, which resolves ccaTv, coverIv, timeTv and titleTv by id,
 * in that order. It throws a NullPointerException naming the first one it cannot find. Instances
 * carry only the final references set by the private constructor.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemHotNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ccaTv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind once every view has been found, so no field is null.
   */
  private ItemHotNewsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView ccaTv,
      @NonNull ImageView coverIv, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.ccaTv = ccaTv;
    this.coverIv = coverIv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used for layout params, then attached on request;
    // a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_hot_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ccaTv;
      TextView ccaTv = rootView.findViewById(id);
      if (ccaTv == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Built only when all four lookups pass; the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ItemHotNewsBinding((ConstraintLayout) rootView, ccaTv, coverIv, timeTv, titleTv);
    }
    // id holds the failed lookup, e.g. giving "com.syralia.cca.module.biz:id/timeTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

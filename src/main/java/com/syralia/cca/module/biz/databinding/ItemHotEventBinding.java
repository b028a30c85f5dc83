/*
 * Binds the views of item_hot_event to fields under a ConstraintLayout root. Both inflate
 * overloads end in bind, which looks up six child views by id in a fixed order, from activityTagTv
 * to titleTv. It throws a NullPointerException naming the first one missing. coverCv and coverIv
 * are each found by id on their own, so nothing checks that the image view sits inside the card
 * view.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemHotEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTagTv;

  @NonNull
  public final TextView ccaTv;

  @NonNull
  public final CardView coverCv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already found all six views.
   */
  private ItemHotEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTagTv, @NonNull TextView ccaTv, @NonNull CardView coverCv,
      @NonNull ImageView coverIv, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.activityTagTv = activityTagTv;
    this.ccaTv = ccaTv;
    this.coverCv = coverCv;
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
  public static ItemHotEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent shapes the root's layout params during inflation. The root is added to parent
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hot_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookup order decides which id is reported. For example, if coverCv and timeTv are both
    // absent, the message names coverCv, because the block is left at the first failure.
    missingId: {
      id = R.id.activityTagTv;
      TextView activityTagTv = rootView.findViewById(id);
      if (activityTagTv == null) {
        break missingId;
      }

      id = R.id.ccaTv;
      TextView ccaTv = rootView.findViewById(id);
      if (ccaTv == null) {
        break missingId;
      }

      id = R.id.coverCv;
      CardView coverCv = rootView.findViewById(id);
      if (coverCv == null) {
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemHotEventBinding((ConstraintLayout) rootView, activityTagTv, ccaTv, coverCv,
          coverIv, timeTv, titleTv);
    }
    // Builds a name like "com.syralia.cca.module.biz:id/coverCv" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

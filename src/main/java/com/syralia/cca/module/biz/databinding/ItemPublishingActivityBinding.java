/*
 * Binds the item_publishing_activity layout, exposing its root and nine child views as final typed
 * fields. inflate creates the layout, optionally adds it to a parent, then calls bind, the one
 * place where children are located; bind can also wrap a view inflated by other means. Lookups run
 * in a fixed order and stop at the first missing ID, which is reported by resource name in a
 * NullPointerException. The field set matches ItemNewsManagementBinding, except that actionTopTv
 * and participateTv take the place of ccaTv and emptyHolderView.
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

public final class ItemPublishingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTopTv;

  @NonNull
  public final TextView activityTagTv;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final CardView coverCv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView participateTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Called only from bind, so every reference passed in has already been checked as non-null.
   */
  private ItemPublishingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTopTv, @NonNull TextView activityTagTv, @NonNull ImageView checkIv,
      @NonNull CardView coverCv, @NonNull ImageView coverIv, @NonNull View divider,
      @NonNull TextView participateTv, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionTopTv = actionTopTv;
    this.activityTagTv = activityTagTv;
    this.checkIv = checkIv;
    this.coverCv = coverCv;
    this.coverIv = coverIv;
    this.divider = divider;
    this.participateTv = participateTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false; the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, so bind can be
    // applied to it. The manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_publishing_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishingActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before the search, so a break carries the missing ID out of
    // the block to the error path.
    missingId: {
      id = R.id.actionTopTv;
      TextView actionTopTv = rootView.findViewById(id);
      if (actionTopTv == null) {
        break missingId;
      }

      id = R.id.activityTagTv;
      TextView activityTagTv = rootView.findViewById(id);
      if (activityTagTv == null) {
        break missingId;
      }

      id = R.id.checkIv;
      ImageView checkIv = rootView.findViewById(id);
      if (checkIv == null) {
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

      // divider is kept as a plain View, so any widget with this ID is accepted. The typed lookups
      // around it throw ClassCastException if the widget has another type.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.participateTv;
      TextView participateTv = rootView.findViewById(id);
      if (participateTv == null) {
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

      // Reached only when all nine views were found. The cast requires a ConstraintLayout root.
      return new ItemPublishingActivityBinding((ConstraintLayout) rootView, actionTopTv,
          activityTagTv, checkIv, coverCv, coverIv, divider, participateTv, timeTv, titleTv);
    }
    // Resolves the missing ID to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

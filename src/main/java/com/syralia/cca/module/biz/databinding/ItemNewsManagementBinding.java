/*
 * Gives typed access to the ConstraintLayout root of the item_news_management layout and its nine
 * children. The inflate overloads inflate that layout and delegate to bind, which can also be
 * called directly on a view inflated elsewhere. bind looks every child up by ID and throws if any
 * is absent. The resulting object holds only final references and does no further lookups, so it
 * can be kept and reused for every later update of the same view tree.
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

public final class ItemNewsManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityTagTv;

  @NonNull
  public final TextView ccaTv;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final CardView coverCv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final View divider;

  @NonNull
  public final View emptyHolderView;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this, after confirming that every view exists, so no field is ever null.
   */
  private ItemNewsManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityTagTv, @NonNull TextView ccaTv, @NonNull ImageView checkIv,
      @NonNull CardView coverCv, @NonNull ImageView coverIv, @NonNull View divider,
      @NonNull View emptyHolderView, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.activityTagTv = activityTagTv;
    this.ccaTv = ccaTv;
    this.checkIv = checkIv;
    this.coverCv = coverCv;
    this.coverIv = coverIv;
    this.divider = divider;
    this.emptyHolderView = emptyHolderView;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the returned view is the layout root, not the parent.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_news_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is updated
    // before each search, so it names the missing view.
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

      id = R.id.divider;
      // divider and emptyHolderView are typed as plain View, so they accept any widget. For the
      // other fields, findViewById is cast to the declared type, so a widget of another type
      // throws ClassCastException.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyHolderView;
      View emptyHolderView = rootView.findViewById(id);
      if (emptyHolderView == null) {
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

      // Reached only after all nine lookups succeed. The root cast requires the layout's top
      // element to be a ConstraintLayout.
      return new ItemNewsManagementBinding((ConstraintLayout) rootView, activityTagTv, ccaTv,
          checkIv, coverCv, coverIv, divider, emptyHolderView, timeTv, titleTv);
    }
    // getResourceName gives the full name, such as package:id/titleTv, rather than the bare
    // integer, which makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

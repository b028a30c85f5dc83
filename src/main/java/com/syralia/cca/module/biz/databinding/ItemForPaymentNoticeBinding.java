/*
 * Binds the two text views of item_for_payment_notice under a LinearLayout root. Either inflate
 * overload ends in bind, which resolves contentTv and then timestampTv by id. If both are absent,
 * only contentTv is reported, because the search stops at the first gap and throws a
 * NullPointerException.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemForPaymentNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView timestampTv;

  /**
   * Only bind calls this, after checking each view, so neither field is null afterwards.
   */
  private ItemForPaymentNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentTv, @NonNull TextView timestampTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.timestampTv = timestampTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForPaymentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForPaymentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from it without adding
    // it. addView then attaches the root only on request, and fails if parent is null.
    View root = inflater.inflate(R.layout.item_for_payment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForPaymentNoticeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.timestampTv;
      TextView timestampTv = rootView.findViewById(id);
      if (timestampTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemForPaymentNoticeBinding((LinearLayout) rootView, contentTv, timestampTv);
    }
    // Gives a message like "Missing required view with ID:
    // com.syralia.cca.module.biz:id/timestampTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

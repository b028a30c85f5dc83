/*
 * Binds R.layout.footer_for_payment_notice: a LinearLayout root holding the TextView createTv and
 * the ShadowBackgroundView createWrap. inflate builds the layout and passes its root to bind. bind
 * resolves createTv, then createWrap, and throws naming the first one missing.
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

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.biz.R;

public final class FooterForPaymentNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final ShadowBackgroundView createWrap;

  private FooterForPaymentNoticeBinding(@NonNull LinearLayout rootView, @NonNull TextView createTv,
      @NonNull ShadowBackgroundView createWrap) {
    this.rootView = rootView;
    this.createTv = createTv;
    this.createWrap = createWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterForPaymentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterForPaymentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the footer root, so bind finds the children
    // under it. Attaching afterwards with addView requires a non-null parent.
    View root = inflater.inflate(R.layout.footer_for_payment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterForPaymentNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.createTv;
      TextView createTv = rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.createWrap;
      // createWrap must be a ShadowBackgroundView or a subclass of it. Another view type under
      // this id fails with ClassCastException at this assignment.
      ShadowBackgroundView createWrap = rootView.findViewById(id);
      if (createWrap == null) {
        break missingId;
      }

      return new FooterForPaymentNoticeBinding((LinearLayout) rootView, createTv, createWrap);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

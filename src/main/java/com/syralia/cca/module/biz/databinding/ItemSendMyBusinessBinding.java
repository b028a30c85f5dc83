/*
 * Binds the item_send_my_business layout, whose root element is itself a BusinessContentView with
 * no children to look up. bind casts the given view and stores it twice, as the root and as
 * businessContentView, so both fields refer to the same object.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessContentView;

/**
 * @see R.layout#item_send_my_business
 */
public final class ItemSendMyBusinessBinding implements ViewBinding {
  @NonNull
  private final BusinessContentView rootView;

  /** @see com.syralia.cca.module.biz.view.BusinessContentView */
  @NonNull
  public final BusinessContentView businessContentView;

  private ItemSendMyBusinessBinding(@NonNull BusinessContentView rootView,
      @NonNull BusinessContentView businessContentView) {
    this.rootView = rootView;
    this.businessContentView = businessContentView;
  }

  @Override
  @NonNull
  public BusinessContentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendMyBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendMyBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the inflated BusinessContentView itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_send_my_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendMyBusinessBinding bind(@NonNull View rootView) {
    // An explicit null check, because there are no child lookups here that would otherwise fail on
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a BusinessContentView, for example when bind is
    // handed the root of another layout.
    BusinessContentView businessContentView = (BusinessContentView) rootView;
    // The same instance is passed for both parameters.
    return new ItemSendMyBusinessBinding(businessContentView, businessContentView);
  }
}

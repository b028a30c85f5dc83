/*
 * Binds R.layout.biz_fragment_one_business, whose LinearLayout root holds a single
 * BusinessContentView. inflate builds the layout and passes the root to bind, which looks up
 * businessItemView and either wraps both views or throws, naming the missing id.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessContentView;

public final class BizFragmentOneBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BusinessContentView businessItemView;

  private BizFragmentOneBusinessBinding(@NonNull LinearLayout rootView,
      @NonNull BusinessContentView businessItemView) {
    this.rootView = rootView;
    this.businessItemView = businessItemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizFragmentOneBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizFragmentOneBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root itself. Attaching, when
    // requested, happens afterwards through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.biz_fragment_one_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizFragmentOneBusinessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById also matches the root itself, so this lookup is not limited to descendants.
      id = R.id.businessItemView;
      BusinessContentView businessItemView = rootView.findViewById(id);
      if (businessItemView == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new BizFragmentOneBusinessBinding((LinearLayout) rootView, businessItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the base_popup_menu_link layout, a LinearLayout root with an inner LinearLayout menus_ll.
 * inflate builds the tree and hands it to bind, which fails with a NullPointerException naming
 * menus_ll if that view is absent.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BasePopupMenuLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is distinct from rootView: it is the child found by menus_ll, while rootView is the outer
   * layout returned by getRoot.
   */
  @NonNull
  public final LinearLayout menusLl;

  private BasePopupMenuLinkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menusLl) {
    this.rootView = rootView;
    this.menusLl = menusLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePopupMenuLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePopupMenuLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_popup_menu_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePopupMenuLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.menus_ll;
      LinearLayout menusLl = (LinearLayout) rootView.findViewById(id);
      if (menusLl == null) {
        break missingId;
      }

      return new BasePopupMenuLinkBinding((LinearLayout) rootView, menusLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the view pager layout, whose root is a LinearLayout holding a
 * TabLayout, a ViewPager2 and a FrameLayout. Both inflate overloads end in bind, which builds the
 * instance only when all three children are found.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.R;

public final class BaseViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout viewPagerFixedWrap;

  private BaseViewpagerBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull FrameLayout viewPagerFixedWrap) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.viewPagerFixedWrap = viewPagerFixedWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the LinearLayout root, not parent, is returned and bound;
    // with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.base_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tabLayout, viewPager, viewPagerFixedWrap in that order; id keeps the first
    // missing one for the message.
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerFixedWrap;
      FrameLayout viewPagerFixedWrap = rootView.findViewById(id);
      if (viewPagerFixedWrap == null) {
        break missingId;
      }

      // Unlike the toolbar bindings, the root here must be a LinearLayout, or the cast throws.
      return new BaseViewpagerBinding((LinearLayout) rootView, tabLayout, viewPager,
          viewPagerFixedWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

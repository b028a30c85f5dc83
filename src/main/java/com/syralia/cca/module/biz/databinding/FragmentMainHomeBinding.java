/*
 * View binding for fragment_main_home, holding its FrameLayout root and six child views found by
 * id. Both inflate overloads end in bind, which looks up each view in turn and fails on the first
 * one it does not find, so a binding that is created always has all of its fields set.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

@SuppressWarnings("all")
public final class FragmentMainHomeBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.syralia.cca.module.base.view.ToolbarView toolbar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.TextView backToNowBtn;

  @NonNull
  public final com.syralia.cca.module.biz.view.FloatActionMenu floatActionMenu;

  @NonNull
  public final android.widget.TextView postBusinessMenu;

  @NonNull
  public final android.widget.TextView recordScheduleMenu;

  /**
   * Private, so bind is the only place instances are built, and only once every view has been
   * found.
   */
  private FragmentMainHomeBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull com.syralia.cca.module.base.view.ToolbarView toolbar,
      @NonNull androidx.viewpager.widget.ViewPager viewPager,
      @NonNull android.widget.TextView backToNowBtn,
      @NonNull com.syralia.cca.module.biz.view.FloatActionMenu floatActionMenu,
      @NonNull android.widget.TextView postBusinessMenu,
      @NonNull android.widget.TextView recordScheduleMenu) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.backToNowBtn = backToNowBtn;
    this.floatActionMenu = floatActionMenu;
    this.postBusinessMenu = postBusinessMenu;
    this.recordScheduleMenu = recordScheduleMenu;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root takes no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that this returns the layout's own root, which bind needs; the
    // attach is done afterwards. A true attachToParent needs a non-null parent, because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.fragment_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the view that was not found.
    missingId: {
      id = R.id.toolbar;
      com.syralia.cca.module.base.view.ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      androidx.viewpager.widget.ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.backToNowBtn;
      android.widget.TextView backToNowBtn = rootView.findViewById(id);
      if (backToNowBtn == null) {
        break missingId;
      }

      id = R.id.floatActionMenu;
      com.syralia.cca.module.biz.view.FloatActionMenu floatActionMenu = rootView.findViewById(id);
      if (floatActionMenu == null) {
        break missingId;
      }

      id = R.id.postBusinessMenu;
      android.widget.TextView postBusinessMenu = rootView.findViewById(id);
      if (postBusinessMenu == null) {
        break missingId;
      }

      id = R.id.recordScheduleMenu;
      android.widget.TextView recordScheduleMenu = rootView.findViewById(id);
      if (recordScheduleMenu == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the cast fails.
      return new FragmentMainHomeBinding((android.widget.FrameLayout) rootView, toolbar, viewPager, backToNowBtn, floatActionMenu, postBusinessMenu, recordScheduleMenu);
    }
    // The exception message carries the resource name of the missing view's id, not the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

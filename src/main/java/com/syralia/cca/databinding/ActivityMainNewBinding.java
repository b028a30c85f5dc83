/*
 * Turns the activity_main_new layout, whose root is a FragmentTabHost, into one object that holds
 * every named child in a typed, non-null field. Both inflate overloads end in bind. A caller can
 * also hand an already-inflated root straight to bind. bind looks up each child by id and throws
 * as soon as one is absent, so a returned binding always holds all six views.
 */
package com.syralia.cca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.R;

public final class ActivityMainNewBinding implements ViewBinding {
  @NonNull
  private final FragmentTabHost rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final View messageAddMuenBackground;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Same object as the root, because bind fills it by casting the root view itself rather than
   * searching for a child with that id.
   */
  @NonNull
  public final FragmentTabHost tabhost;

  private ActivityMainNewBinding(@NonNull FragmentTabHost rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull FrameLayout containerFl,
      @NonNull View messageAddMuenBackground, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout, @NonNull FragmentTabHost tabhost) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.containerFl = containerFl;
    this.messageAddMuenBackground = messageAddMuenBackground;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public FragmentTabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params during inflation while attachment
    // happens only through the addView below. When attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order bottomContainer, container_fl, message_add_muen_background, pager,
    // tab_layout, so only the earliest missing id is ever reported.
    missingId: {
      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.container_fl;
      FrameLayout containerFl = rootView.findViewById(id);
      if (containerFl == null) {
        break missingId;
      }

      id = R.id.message_add_muen_background;
      View messageAddMuenBackground = rootView.findViewById(id);
      if (messageAddMuenBackground == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // A root of any type other than FragmentTabHost throws ClassCastException here, after all
      // five child lookups have already passed.
      FragmentTabHost tabhost = (FragmentTabHost) rootView;

      return new ActivityMainNewBinding((FragmentTabHost) rootView, bottomContainer, containerFl,
          messageAddMuenBackground, pager, tabLayout, tabhost);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the layout id rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the activity_create_cca_announcement layout to typed view references: inflate builds
 * the view tree from the layout resource, optionally adds it to a parent, and passes its root to
 * bind. bind looks up each of eight required children by id, and only when all of them are present
 * does it call the private constructor, which stores them as public final fields next to the root.
 * Callers therefore never get an instance with a null field; an absent view ends in an exception
 * instead.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syralia.cca.module.base.view.StatusContainer;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.biz.R;

public final class ActivityCreateCcaAnnouncementBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final StatusContainer statusContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EditText titleEdt;

  @NonNull
  public final FrameLayout titleIndicate;

  @NonNull
  public final TextView titleTips;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only place instances are made, and it reaches this call only after
   * every lookup returned a view.
   */
  private ActivityCreateCcaAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line1, @NonNull StatusContainer statusContainer,
      @NonNull TabLayout tabLayout, @NonNull EditText titleEdt,
      @NonNull FrameLayout titleIndicate, @NonNull TextView titleTips,
      @NonNull ToolbarView toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.line1 = line1;
    this.statusContainer = statusContainer;
    this.tabLayout = tabLayout;
    this.titleEdt = titleEdt;
    this.titleIndicate = titleIndicate;
    this.titleTips = titleTips;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateCcaAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCcaAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the call returns the layout's own root rather than the
    // parent; the parent still supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_create_cca_announcement, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCcaAnnouncementBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the view that was absent;
    // for example, if titleEdt is missing, line1, statusContainer and tab_layout are found, id
    // becomes R.id.titleEdt and control jumps past the return to the throw.
    missingId: {
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      StatusContainer statusContainer = rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleEdt;
      EditText titleEdt = rootView.findViewById(id);
      if (titleEdt == null) {
        break missingId;
      }

      id = R.id.titleIndicate;
      FrameLayout titleIndicate = rootView.findViewById(id);
      if (titleIndicate == null) {
        break missingId;
      }

      id = R.id.titleTips;
      TextView titleTips = rootView.findViewById(id);
      if (titleTips == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCreateCcaAnnouncementBinding((ConstraintLayout) rootView, line1,
          statusContainer, tabLayout, titleEdt, titleIndicate, titleTips, toolbar, viewPager);
    }
    // getResourceName gives the full package:type/entry name of the id, which becomes the tail of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

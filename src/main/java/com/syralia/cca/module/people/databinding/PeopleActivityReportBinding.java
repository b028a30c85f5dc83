/*
 * Binds the report screen layout to its toolbar, a ViewPager2 and its LinearLayout root. The
 * inflate overloads create the tree and pass it to bind. bind finds both children and builds the
 * binding only if both exist, otherwise it throws and names the missing id.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

/**
 * {@link ViewBinding} for {@code people_activity_report.xml}.
 */
public final class PeopleActivityReportBinding implements ViewBinding {
  /**
   * Holds the root passed to bind, which getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * The constructor is private, so only bind creates instances, after both children have been
   * found.
   */
  private PeopleActivityReportBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarView toolbarView, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.toolbarView = toolbarView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. If
    // attachToParent is true, parent must be non-null for the addView.
    View root = inflater.inflate(R.layout.people_activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast in the return. The toolbar here is looked up by
   * the id toolbarView, so a layout that only has an id named toolbar fails this check.
   */
  @NonNull
  public static PeopleActivityReportBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbarView;
      ToolbarView toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      // Searched only if toolbarView was found. When toolbarView is absent, the break happens
      // first and the message names toolbarView, even if viewpager is missing too.
      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new PeopleActivityReportBinding((LinearLayout) rootView, toolbarView, viewpager);
    }
    // id still holds the failed lookup, and getResourceName gives its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

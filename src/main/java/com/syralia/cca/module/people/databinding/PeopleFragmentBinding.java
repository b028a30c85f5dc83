/*
 * Binds the people_fragment layout, whose LinearLayout root holds the FrameLayout headerWrap, a
 * material TabLayout, a ToolbarView and a ViewPager2. inflate inflates the root detached,
 * optionally attaches it, and always finishes in bind. bind checks the four ids in field order and
 * throws with the name of the first absent one. The class only gathers the views; it does no
 * wiring between tabLayout and viewPager.
 */
package com.syralia.cca.module.people.databinding;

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
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

public final class PeopleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headerWrap;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private PeopleFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerWrap,
      @NonNull TabLayout tabLayout, @NonNull ToolbarView toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerWrap = headerWrap;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root rather than the parent, keeping
    // the LinearLayout cast in bind valid.
    View root = inflater.inflate(R.layout.people_fragment, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.headerWrap;
      // Searches rootView and its descendants depth-first; if an id were repeated in the layout,
      // the first match found is the one bound.
      FrameLayout headerWrap = rootView.findViewById(id);
      if (headerWrap == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The assignment casts to ViewPager2, so a view of another class with this id throws
      // ClassCastException rather than breaking to the error.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new PeopleFragmentBinding((LinearLayout) rootView, headerWrap, tabLayout, toolbar,
          viewPager);
    }
    // For example, if tabLayout is absent the message carries its full resource name, and toolbar
    // and viewPager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

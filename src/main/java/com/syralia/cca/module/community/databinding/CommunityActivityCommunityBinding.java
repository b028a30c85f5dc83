/*
 * Binds the community screen layout: inflate builds the view tree, and bind finds the tab strip
 * wrapper and view pager by id and keeps them with the root in one immutable holder. Both inflate
 * overloads end in bind, so a layout missing either id fails at creation with a
 * NullPointerException naming it.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.module.community.R;

public final class CommunityActivityCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout tabLayoutWrap;

  @NonNull
  public final ViewPager viewPager;

  private CommunityActivityCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout tabLayoutWrap, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayoutWrap = tabLayoutWrap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; adding happens below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.community_activity_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves id set to the id just tried and breaks out, so the error below
    // names the first missing view.
    missingId: {
      id = R.id.tab_layout_wrap;
      LinearLayout tabLayoutWrap = rootView.findViewById(id);
      if (tabLayoutWrap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new CommunityActivityCommunityBinding((ConstraintLayout) rootView, tabLayoutWrap,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

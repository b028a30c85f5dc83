/*
 * Binds the plaza fragment layout: a RelativeLayout root with a post button, a publish progress
 * bar, an included toolbar and a ViewPager. bind looks these up in that order. The toolbar is
 * found as a plain View and wrapped in its own BaseToolbar2Binding, so callers reach its children
 * through toolbarPrimaryView. If any lookup returns null, bind throws naming that ID.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.module.base.databinding.BaseToolbar2Binding;
import com.syralia.cca.module.community.R;

public final class CommunityFragmentPlazaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton postBtn;

  @NonNull
  public final ProgressBar publishPb;

  /**
   * A nested binding rather than a view. Its root is the view found at toolbar_primary_view.
   */
  @NonNull
  public final BaseToolbar2Binding toolbarPrimaryView;

  @NonNull
  public final ViewPager viewPager;

  private CommunityFragmentPlazaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton postBtn, @NonNull ProgressBar publishPb,
      @NonNull BaseToolbar2Binding toolbarPrimaryView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.postBtn = postBtn;
    this.publishPb = publishPb;
    this.toolbarPrimaryView = toolbarPrimaryView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params. When attachToParent is true, parent must be non-null for
   * addView.
   */
  @NonNull
  public static CommunityFragmentPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_fragment_plaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentPlazaBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.post_btn;
      ImageButton postBtn = (ImageButton) rootView.findViewById(id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.publish_pb;
      ProgressBar publishPb = (ProgressBar) rootView.findViewById(id);
      if (publishPb == null) {
        break missingId;
      }

      // The null check comes before the nested bind, so BaseToolbar2Binding.bind always receives
      // an existing view. A missing include is reported under this ID.
      id = R.id.toolbar_primary_view;
      View toolbarPrimaryView = rootView.findViewById(id);
      if (toolbarPrimaryView == null) {
        break missingId;
      }
      // Built before viewPager is checked. If viewPager is missing, this nested binding is
      // discarded and the exception names viewPager.
      BaseToolbar2Binding binding_toolbarPrimaryView = BaseToolbar2Binding.bind(toolbarPrimaryView);

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root class throws
      // ClassCastException.
      return new CommunityFragmentPlazaBinding((RelativeLayout) rootView, postBtn, publishPb,
          binding_toolbarPrimaryView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

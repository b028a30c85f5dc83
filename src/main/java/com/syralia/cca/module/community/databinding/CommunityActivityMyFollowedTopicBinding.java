/*
 * Binds the followed-topic list screen: inflate builds the view tree and bind finds the data list
 * component, toolbar and a plain view named viewholder, keeping them with the ConstraintLayout
 * root. Callers reach the three children through the public final fields; the root is returned by
 * getRoot for setContentView or a parent. Any missing id stops creation with a
 * NullPointerException naming it.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.base.view.simpledatalist.SimpleDataListComponentView;
import com.syralia.cca.module.community.R;

public final class CommunityActivityMyFollowedTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final View viewholder;

  private CommunityActivityMyFollowedTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView, @NonNull ToolbarView toolbar,
      @NonNull View viewholder) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
    this.toolbar = toolbar;
    this.viewholder = viewholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityMyFollowedTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root; the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityMyFollowedTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_activity_my_followed_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityMyFollowedTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any of the three checks jump straight to the shared error path
    // without nested ifs; reaching the return means all three were found.
    missingId: {
      id = R.id.dataComponentView;
      SimpleDataListComponentView dataComponentView = rootView.findViewById(id);
      if (dataComponentView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewholder;
      View viewholder = rootView.findViewById(id);
      if (viewholder == null) {
        break missingId;
      }

      // Casting assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new CommunityActivityMyFollowedTopicBinding((ConstraintLayout) rootView,
          dataComponentView, toolbar, viewholder);
    }
    // Only the first missing id is reported, e.g. with toolbar and viewholder both absent, the
    // message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

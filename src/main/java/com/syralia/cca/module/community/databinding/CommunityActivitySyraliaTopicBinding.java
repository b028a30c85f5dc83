/*
 * Binds the topic-list screen: inflate turns the layout into views and bind finds the list
 * component and toolbar by id, wrapping them with the root. Both inflate overloads route through
 * bind, so a malformed layout fails with a NullPointerException when the binding is made, never on
 * later field access.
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

/**
 * Binding for community_activity_syralia_topic. The root must be a ConstraintLayout holding
 * dataComponentView and toolbar.
 */
public final class CommunityActivitySyraliaTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDataListComponentView dataComponentView;

  @NonNull
  public final ToolbarView toolbar;

  private CommunityActivitySyraliaTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDataListComponentView dataComponentView, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.dataComponentView = dataComponentView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivitySyraliaTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivitySyraliaTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false is passed to the inflater so bind sees the layout's own root rather than
    // the parent; attaching, if asked, happens afterwards.
    View root = inflater.inflate(R.layout.community_activity_syralia_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivitySyraliaTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // dataComponentView is checked before toolbar, so if both are missing the error names
    // dataComponentView.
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

      return new CommunityActivitySyraliaTopicBinding((ConstraintLayout) rootView, dataComponentView,
          toolbar);
    }
    // Reached only after a break; id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

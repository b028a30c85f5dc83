/*
 * Binds the discover container layout, whose ConstraintLayout root exposes no child views, so the
 * holder carries only the root. bind does no ID lookups: it null-checks the root and casts it.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityFragmentDiscoverContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommunityFragmentDiscoverContainerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentDiscoverContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentDiscoverContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and parent null, addView throws.
    View root = inflater.inflate(R.layout.community_fragment_discover_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentDiscoverContainerBinding bind(@NonNull View rootView) {
    // Despite the NonNull annotation, a null can still arrive at run time. This check reports it
    // as a NullPointerException with the message rootView, instead of building a holder with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommunityFragmentDiscoverContainerBinding((ConstraintLayout) rootView);
  }
}

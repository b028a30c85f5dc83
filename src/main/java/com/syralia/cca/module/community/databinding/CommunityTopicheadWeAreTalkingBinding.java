/*
 * Binds the views of the community_topichead_we_are_talking layout, a LinearLayout holding a
 * RecyclerView and two plain views, into final fields. Both inflate overloads end in bind, which
 * finds each required child by id and either builds the binding or throws naming the first id it
 * could not find, so a constructed instance never holds a null view.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityTopicheadWeAreTalkingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dataRecyclerView;

  @NonNull
  public final View divider;

  @NonNull
  public final View viewholder;

  private CommunityTopicheadWeAreTalkingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dataRecyclerView, @NonNull View divider, @NonNull View viewholder) {
    this.rootView = rootView;
    this.dataRecyclerView = dataRecyclerView;
    this.divider = divider;
    this.viewholder = viewholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityTopicheadWeAreTalkingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root whose own layout attributes are not
    // turned into parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityTopicheadWeAreTalkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach so that it returns the inflated root rather than
    // the parent; the parent still supplies layout params, and attaching is done by hand below.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.community_topichead_we_are_talking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityTopicheadWeAreTalkingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the last id tried names the missing one.
    int id;
    missingId: {
      id = R.id.dataRecyclerView;
      RecyclerView dataRecyclerView = rootView.findViewById(id);
      if (dataRecyclerView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.viewholder;
      View viewholder = rootView.findViewById(id);
      if (viewholder == null) {
        break missingId;
      }

      return new CommunityTopicheadWeAreTalkingBinding((LinearLayout) rootView, dataRecyclerView,
          divider, viewholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

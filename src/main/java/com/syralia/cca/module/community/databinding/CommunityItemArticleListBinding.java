/*
 * Wraps the LinearLayout root of community_item_article_list and exposes no child views, only the
 * root through getRoot. Inflation goes through bind, which just checks and casts the root.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityItemArticleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommunityItemArticleListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take layout params from it; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.community_item_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemArticleListBinding bind(@NonNull View rootView) {
    // No children are looked up here, so the only check is this explicit rejection of a null root,
    // with an exception that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommunityItemArticleListBinding((LinearLayout) rootView);
  }
}

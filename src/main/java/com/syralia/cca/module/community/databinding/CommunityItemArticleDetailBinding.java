/*
 * Wraps the RelativeLayout root of community_item_article_detail together with its InputTextView
 * and NestedScrollView, so callers reach both children through fields instead of repeated lookups.
 * Both inflate overloads end in bind, which resolves the children by ID and throws as soon as one
 * is absent. bind can also be called directly on a view that was inflated elsewhere.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;
import com.syralia.cca.module.moment.components.InputTextView;

public final class CommunityItemArticleDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final InputTextView inputTextView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  private CommunityItemArticleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull InputTextView inputTextView, @NonNull NestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.inputTextView = inputTextView;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but parent is still passed so the root gets
    // layout params from it; attaching happens below, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.community_item_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemArticleDetailBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view;
    // with inputTextView present and nestedScrollView absent, the error names the nestedScrollView
    // ID.
    missingId: {
      id = R.id.inputTextView;
      InputTextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The view passed in must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new CommunityItemArticleDetailBinding((RelativeLayout) rootView, inputTextView,
          nestedScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds community_item_comment_list, whose root view is an ArticleCommentListView. Both inflate
 * overloads end in bind, which does no child lookup, because the root itself is the comment list.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.view.ArticleCommentListView;

public final class CommunityItemCommentListBinding implements ViewBinding {
  @NonNull
  private final ArticleCommentListView rootView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ArticleCommentListView commentListView;

  private CommunityItemCommentListBinding(@NonNull ArticleCommentListView rootView,
      @NonNull ArticleCommentListView commentListView) {
    this.rootView = rootView;
    this.commentListView = commentListView;
  }

  @Override
  @NonNull
  public ArticleCommentListView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityItemCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityItemCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params; the root is added to it below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.community_item_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityItemCommentListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no findViewById here; the root is cast directly, so a root of another type throws
    // ClassCastException instead of the missing-ID error.
    ArticleCommentListView commentListView = (ArticleCommentListView) rootView;

    return new CommunityItemCommentListBinding((ArticleCommentListView) rootView, commentListView);
  }
}

/*
 * Binds the comment list layout, whose root view is itself a CommentListView, so there are no
 * child lookups. bind checks the root for null and casts it, so rootView and momentCommentListView
 * hold the same object. inflate builds the tree and hands it to bind.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.CommentListView;

public final class MomentItemCommentListBinding implements ViewBinding {
  @NonNull
  private final CommentListView rootView;

  @NonNull
  public final CommentListView momentCommentListView;

  private MomentItemCommentListBinding(@NonNull CommentListView rootView,
      @NonNull CommentListView momentCommentListView) {
    this.rootView = rootView;
    this.momentCommentListView = momentCommentListView;
  }

  @Override
  @NonNull
  public CommentListView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only in the branch below; passing true with a null parent
    // throws a NullPointerException there.
    View root = inflater.inflate(R.layout.moment_item_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemCommentListBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" when null is passed despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is cast twice, once for each field; a root of any other type throws
    // ClassCastException here.
    CommentListView momentCommentListView = (CommentListView) rootView;

    return new MomentItemCommentListBinding((CommentListView) rootView, momentCommentListView);
  }
}

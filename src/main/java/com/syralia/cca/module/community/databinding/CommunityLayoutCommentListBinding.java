/*
 * Gives typed access to the comment list layout, a ConstraintLayout root holding one RecyclerView.
 * inflate produces the root and hands it to bind. bind is the single place where the RecyclerView
 * is looked up and checked, so every instance holds a non-null commentListRv.
 */
package com.syralia.cca.module.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.community.R;

public final class CommunityLayoutCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.comment_list_rv among the root and its descendants. bind refuses to build the
   * binding without it.
   */
  @NonNull
  public final RecyclerView commentListRv;

  private CommunityLayoutCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView commentListRv) {
    this.rootView = rootView;
    this.commentListRv = commentListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here, so bind gets the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.community_layout_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutCommentListBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // With only one lookup, the only ID this block can report is comment_list_rv.
    missingId: {
      id = R.id.comment_list_rv;
      RecyclerView commentListRv = rootView.findViewById(id);
      if (commentListRv == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new CommunityLayoutCommentListBinding((ConstraintLayout) rootView, commentListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

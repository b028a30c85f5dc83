/*
 * Wraps the comment list layout, a ConstraintLayout root holding one RecyclerView, in a typed
 * holder. Both inflate overloads load the layout and hand its root to bind. bind finds the
 * RecyclerView by ID and returns the holder, or throws if the RecyclerView is absent.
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

public final class CommunityBottomSheetCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView commentListRv;

  /**
   * Private, so instances come only from bind, after the RecyclerView has been found.
   */
  private CommunityBottomSheetCommentListBinding(@NonNull ConstraintLayout rootView,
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
  public static CommunityBottomSheetCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout params and
   * the view is added by hand afterwards. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static CommunityBottomSheetCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_bottom_sheet_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityBottomSheetCommentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.comment_list_rv;
      RecyclerView commentListRv = (RecyclerView) rootView.findViewById(id);
      if (commentListRv == null) {
        break missingId;
      }

      return new CommunityBottomSheetCommentListBinding((ConstraintLayout) rootView,
          commentListRv);
    }
    // getResourceName turns the numeric ID back into a name of the form package:id/comment_list_rv
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

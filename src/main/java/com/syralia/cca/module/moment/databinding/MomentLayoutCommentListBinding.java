/*
 * Wraps the moment_layout_comment_list view tree, which holds a RecyclerView, a text view and a
 * divider under a ConstraintLayout root. The inflate overloads create the tree and pass it to
 * bind, which can also take a root built elsewhere. bind resolves the three children in a fixed
 * order and throws on the first missing one, naming it.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentLayoutCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView commentListRv;

  @NonNull
  public final TextView moreCommentTv;

  @NonNull
  public final View vDivider;

  private MomentLayoutCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView commentListRv, @NonNull TextView moreCommentTv, @NonNull View vDivider) {
    this.rootView = rootView;
    this.commentListRv = commentListRv;
    this.moreCommentTv = moreCommentTv;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLayoutCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLayoutCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even though attaching waits for the check
    // below. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.moment_layout_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLayoutCommentListBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comment_list_rv;
      RecyclerView commentListRv = rootView.findViewById(id);
      if (commentListRv == null) {
        // Breaking out of the labelled block skips the constructor call; id still holds
        // R.id.comment_list_rv, which the throw below turns into a name.
        break missingId;
      }

      id = R.id.more_comment_tv;
      TextView moreCommentTv = rootView.findViewById(id);
      if (moreCommentTv == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a missing child is reported
      // before a wrong root type raises ClassCastException.
      return new MomentLayoutCommentListBinding((ConstraintLayout) rootView, commentListRv,
          moreCommentTv, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the moment_layout_like_member_names view tree, exposing a CheckBox and two text views
 * under a ConstraintLayout root. The inflate overloads create the tree and call bind. bind finds
 * each child by id, stops at the first missing one and throws with that id's resource name instead
 * of handing out a binding with null fields.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentLayoutLikeMemberNamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox likeMemberCb;

  @NonNull
  public final TextView likeMemberTv;

  @NonNull
  public final TextView moreLikeTv;

  private MomentLayoutLikeMemberNamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox likeMemberCb, @NonNull TextView likeMemberTv,
      @NonNull TextView moreLikeTv) {
    this.rootView = rootView;
    this.likeMemberCb = likeMemberCb;
    this.likeMemberTv = likeMemberTv;
    this.moreLikeTv = moreLikeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentLayoutLikeMemberNamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentLayoutLikeMemberNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_layout_like_member_names, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentLayoutLikeMemberNamesBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order (like_member_cb, like_member_tv, more_like_tv), so when
    // several are absent only the first is reported; for example, with both text views missing the
    // message names like_member_tv.
    missingId: {
      id = R.id.like_member_cb;
      CheckBox likeMemberCb = rootView.findViewById(id);
      if (likeMemberCb == null) {
        break missingId;
      }

      id = R.id.like_member_tv;
      TextView likeMemberTv = rootView.findViewById(id);
      if (likeMemberTv == null) {
        break missingId;
      }

      id = R.id.more_like_tv;
      TextView moreLikeTv = rootView.findViewById(id);
      if (moreLikeTv == null) {
        break missingId;
      }

      // Casting the root happens after the child checks, so a non-ConstraintLayout root raises
      // ClassCastException rather than the missing-view message.
      return new MomentLayoutLikeMemberNamesBinding((ConstraintLayout) rootView, likeMemberCb,
          likeMemberTv, moreLikeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the like-member-names layout, whose root view is itself a LikeMemberNamesView, so bind
 * looks nothing up by id. bind rejects a null root, casts it, and stores the same object as both
 * root and likeMemberNamesView. inflate builds the tree and passes it on.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.components.LikeMemberNamesView;

public final class MomentItemLikeMemberNamesBinding implements ViewBinding {
  @NonNull
  private final LikeMemberNamesView rootView;

  @NonNull
  public final LikeMemberNamesView likeMemberNamesView;

  private MomentItemLikeMemberNamesBinding(@NonNull LikeMemberNamesView rootView,
      @NonNull LikeMemberNamesView likeMemberNamesView) {
    this.rootView = rootView;
    this.likeMemberNamesView = likeMemberNamesView;
  }

  @Override
  @NonNull
  public LikeMemberNamesView getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemLikeMemberNamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemLikeMemberNamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_item_like_member_names, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemLikeMemberNamesBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LikeMemberNamesView likeMemberNamesView = (LikeMemberNamesView) rootView;

    // The root is cast once more for the rootView field, so both fields point to the same view.
    return new MomentItemLikeMemberNamesBinding((LikeMemberNamesView) rootView, likeMemberNamesView);
  }
}

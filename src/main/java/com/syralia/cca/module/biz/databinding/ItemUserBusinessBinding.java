/*
 * Wraps an inflated item_user_business layout and keeps direct references to its
 * BusinessContentView and three DrawableCenterTextView children, so callers don't need repeated
 * findViewById calls. Both inflate overloads end in bind. bind can also be called on its own with
 * a view inflated elsewhere. It looks up each child by id and builds the instance. A failed lookup
 * ends in an exception that names the absent id, so every binding this code returns has all fields
 * set.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.DrawableCenterTextView;
import com.syralia.cca.module.biz.R;
import com.syralia.cca.module.biz.view.BusinessContentView;

public final class ItemUserBusinessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BusinessContentView businessContentView;

  @NonNull
  public final DrawableCenterTextView commentTv;

  @NonNull
  public final DrawableCenterTextView likeTv;

  @NonNull
  public final DrawableCenterTextView lookTv;

  private ItemUserBusinessBinding(@NonNull ConstraintLayout rootView,
      @NonNull BusinessContentView businessContentView, @NonNull DrawableCenterTextView commentTv,
      @NonNull DrawableCenterTextView likeTv, @NonNull DrawableCenterTextView lookTv) {
    this.rootView = rootView;
    this.businessContentView = businessContentView;
    this.commentTv = commentTv;
    this.likeTv = likeTv;
    this.lookTv = lookTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build layout params from
    // it. Attaching is done by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_user_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBusinessBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.business_content_view;
      BusinessContentView businessContentView = rootView.findViewById(id);
      if (businessContentView == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      // findViewById casts to the declared type, so a view of another class under comment_tv
      // throws ClassCastException here rather than breaking.
      DrawableCenterTextView commentTv = rootView.findViewById(id);
      if (commentTv == null) {
        break missingId;
      }

      id = R.id.like_tv;
      DrawableCenterTextView likeTv = rootView.findViewById(id);
      if (likeTv == null) {
        break missingId;
      }

      id = R.id.look_tv;
      DrawableCenterTextView lookTv = rootView.findViewById(id);
      if (lookTv == null) {
        break missingId;
      }

      return new ItemUserBusinessBinding((ConstraintLayout) rootView, businessContentView,
          commentTv, likeTv, lookTv);
    }
    // Reached only by a break. For example, if like_tv is absent, id still equals R.id.like_tv and
    // the message ends in that id's resource name, in the form package:id/like_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

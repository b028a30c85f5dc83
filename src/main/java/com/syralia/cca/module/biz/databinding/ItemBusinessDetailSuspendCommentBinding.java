/*
 * Binds the item_business_detail_suspend_comment layout: a FrameLayout root holding a plain View
 * (allCommentLine) and a TextView (allCommentTv). bind resolves both children by id, stops at the
 * first absent one, and throws an exception carrying its resource name. Inflating goes through the
 * three-argument inflate, which attaches to the parent only on request and always binds the
 * inflated root.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ItemBusinessDetailSuspendCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View allCommentLine;

  @NonNull
  public final TextView allCommentTv;

  private ItemBusinessDetailSuspendCommentBinding(@NonNull FrameLayout rootView,
      @NonNull View allCommentLine, @NonNull TextView allCommentTv) {
    this.rootView = rootView;
    this.allCommentLine = allCommentLine;
    this.allCommentTv = allCommentTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBusinessDetailSuspendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBusinessDetailSuspendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false means the returned view is the layout root even when a parent is
    // supplied. That is the view bind must receive.
    View root = inflater.inflate(R.layout.item_business_detail_suspend_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBusinessDetailSuspendCommentBinding bind(@NonNull View rootView) {
    // Each missing child breaks out to report its resource id.
    int id;
    missingId: {
      id = R.id.all_comment_line;
      // allCommentLine is typed as a bare View, so a view of any class with this id satisfies the
      // lookup.
      View allCommentLine = rootView.findViewById(id);
      if (allCommentLine == null) {
        break missingId;
      }

      id = R.id.all_comment_tv;
      TextView allCommentTv = rootView.findViewById(id);
      if (allCommentTv == null) {
        break missingId;
      }

      // The FrameLayout cast happens last and throws ClassCastException if the layout root is some
      // other type.
      return new ItemBusinessDetailSuspendCommentBinding((FrameLayout) rootView, allCommentLine,
          allCommentTv);
    }
    // If all_comment_line is missing, the message names it and all_comment_tv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

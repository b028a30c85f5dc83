/*
 * Wraps the base_view_notice_with_num layout, a FrameLayout root holding an ImageView and a
 * TextView, in a binding with typed fields. Both inflate overloads inflate the layout and hand the
 * view to bind. bind checks for each child by id and throws if one is absent.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseViewNoticeWithNumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final TextView tvNoticeNum;

  private BaseViewNoticeWithNumBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNotice,
      @NonNull TextView tvNoticeNum) {
    this.rootView = rootView;
    this.ivNotice = ivNotice;
    this.tvNoticeNum = tvNoticeNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewNoticeWithNumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewNoticeWithNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params for the root; adding is left to the check below,
    // which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.base_view_notice_with_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewNoticeWithNumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_notice;
      // The image is looked up before the text, so if both are missing the exception names
      // iv_notice.
      ImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.tv_notice_num;
      TextView tvNoticeNum = rootView.findViewById(id);
      if (tvNoticeNum == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a FrameLayout.
      return new BaseViewNoticeWithNumBinding((FrameLayout) rootView, ivNotice, tvNoticeNum);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

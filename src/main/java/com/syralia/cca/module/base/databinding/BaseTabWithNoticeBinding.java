/*
 * Binds the base_tab_with_notice layout: a RelativeLayout root holding a ConstraintLayout, a
 * TextView and two plain views. bind finds the four children in a fixed order and throws with the
 * name of the first absent one. A caller therefore gets either a complete holder or an exception.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseTabWithNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView content;

  /**
   * indicator and notice are typed as plain View, so a view of any class with those ids binds.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final View notice;

  private BaseTabWithNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView content,
      @NonNull View indicator, @NonNull View notice) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.content = content;
    this.indicator = indicator;
    this.notice = notice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseTabWithNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseTabWithNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with the parent used only for layout params; attaching
    // happens explicitly afterwards.
    View root = inflater.inflate(R.layout.base_tab_with_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseTabWithNoticeBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first null lookup leaves this labeled block and falls through to the error
    // path. Success returns from inside the block.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.notice;
      View notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException.
      return new BaseTabWithNoticeBinding((RelativeLayout) rootView, constraintLayout, content,
          indicator, notice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

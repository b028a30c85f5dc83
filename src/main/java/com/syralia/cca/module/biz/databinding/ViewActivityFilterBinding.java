/*
 * Binds view_activity_filter, a LinearLayout root with three TextViews and a FrameLayout, to typed
 * fields. inflate inflates the layout and hands its root to bind. bind finds seeAllTv, seeStateFl,
 * seeStateTv and seeTopTv by id in that order. It builds the binding only when all four are
 * present, and otherwise throws naming the first absent id.
 */
package com.syralia.cca.module.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.biz.R;

public final class ViewActivityFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView seeAllTv;

  @NonNull
  public final FrameLayout seeStateFl;

  @NonNull
  public final TextView seeStateTv;

  @NonNull
  public final TextView seeTopTv;

  private ViewActivityFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView seeAllTv,
      @NonNull FrameLayout seeStateFl, @NonNull TextView seeStateTv, @NonNull TextView seeTopTv) {
    this.rootView = rootView;
    this.seeAllTv = seeAllTv;
    this.seeStateFl = seeStateFl;
    this.seeStateTv = seeStateTv;
    this.seeTopTv = seeTopTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_activity_filter, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent; a null one throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id still set to the id just searched, so the message below
    // can name it.
    missingId: {
      id = R.id.seeAllTv;
      TextView seeAllTv = rootView.findViewById(id);
      if (seeAllTv == null) {
        break missingId;
      }

      id = R.id.seeStateFl;
      FrameLayout seeStateFl = rootView.findViewById(id);
      if (seeStateFl == null) {
        break missingId;
      }

      id = R.id.seeStateTv;
      TextView seeStateTv = rootView.findViewById(id);
      if (seeStateTv == null) {
        break missingId;
      }

      id = R.id.seeTopTv;
      TextView seeTopTv = rootView.findViewById(id);
      if (seeTopTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ViewActivityFilterBinding((LinearLayout) rootView, seeAllTv, seeStateFl,
          seeStateTv, seeTopTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

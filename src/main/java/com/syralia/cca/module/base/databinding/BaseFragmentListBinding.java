/*
 * Binds the base_fragment_list layout to typed fields. inflate builds the view tree, bind finds
 * each required child by id and fails fast if one is absent, and the private constructor stores
 * the views it found. Instances come only from inflate or bind, and getRoot returns the top
 * ConstraintLayout.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.SideBar;

public final class BaseFragmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogTv;

  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final FrameLayout fixedHeadWrap;

  @NonNull
  public final SideBar sidebar;

  private BaseFragmentListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogTv,
      @NonNull FrameLayout emptyView, @NonNull FrameLayout fixedHeadWrap,
      @NonNull SideBar sidebar) {
    this.rootView = rootView;
    this.dialogTv = dialogTv;
    this.emptyView = emptyView;
    this.fixedHeadWrap = fixedHeadWrap;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only to build LayoutParams, then attaches by hand so bind
    // receives the layout's own root. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.base_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentListBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the first missing view. If emptyView
    // is absent, id is R.id.emptyView and the exception reports that resource name.
    int id;
    missingId: {
      id = R.id.dialogTv;
      TextView dialogTv = rootView.findViewById(id);
      if (dialogTv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      FrameLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fixedHeadWrap;
      FrameLayout fixedHeadWrap = rootView.findViewById(id);
      if (fixedHeadWrap == null) {
        break missingId;
      }

      id = R.id.sidebar;
      SideBar sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BaseFragmentListBinding((ConstraintLayout) rootView, dialogTv, emptyView,
          fixedHeadWrap, sidebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

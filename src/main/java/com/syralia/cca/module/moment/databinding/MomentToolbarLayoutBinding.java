/*
 * Wraps an inflated toolbar layout in an object holding typed references to its views, found once
 * so callers avoid repeated lookups. Both inflate overloads funnel into bind, which looks up each
 * required child ID in turn and fails fast with the resource name of the first one that is absent.
 * The root RelativeLayout is held twice, as rootView and as toolbarPrimaryView, because the
 * layout's root itself serves as the primary view.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout gradationRl;

  @NonNull
  public final ImageView toolbarBackIb;

  @NonNull
  public final LinearLayout toolbarBackLl;

  /**
   * Same object as the one getRoot returns; bind assigns it by casting the root rather than by an
   * ID lookup.
   */
  @NonNull
  public final RelativeLayout toolbarPrimaryView;

  @NonNull
  public final ImageView toolbarRightIb;

  @NonNull
  public final LinearLayout toolbarRightLl;

  @NonNull
  public final RelativeLayout toolbarRootView;

  @NonNull
  public final View toolbarStatusView;

  @NonNull
  public final TextView toolbarTitleTv;

  private MomentToolbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout gradationRl, @NonNull ImageView toolbarBackIb,
      @NonNull LinearLayout toolbarBackLl, @NonNull RelativeLayout toolbarPrimaryView,
      @NonNull ImageView toolbarRightIb, @NonNull LinearLayout toolbarRightLl,
      @NonNull RelativeLayout toolbarRootView, @NonNull View toolbarStatusView,
      @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.gradationRl = gradationRl;
    this.toolbarBackIb = toolbarBackIb;
    this.toolbarBackLl = toolbarBackLl;
    this.toolbarPrimaryView = toolbarPrimaryView;
    this.toolbarRightIb = toolbarRightIb;
    this.toolbarRightLl = toolbarRightLl;
    this.toolbarRootView = toolbarRootView;
    this.toolbarStatusView = toolbarStatusView;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no parent to build LayoutParams from, so
   * the caller must supply params when adding the view.
   */
  @NonNull
  public static MomentToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the view itself, so the view's params come from the
   * parent while the returned object is always the layout root; when attachToParent is true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static MomentToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentToolbarLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it names exactly the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.gradation_rl;
      FrameLayout gradationRl = rootView.findViewById(id);
      if (gradationRl == null) {
        break missingId;
      }

      id = R.id.toolbar_back_ib;
      ImageView toolbarBackIb = rootView.findViewById(id);
      if (toolbarBackIb == null) {
        break missingId;
      }

      id = R.id.toolbar_back_ll;
      LinearLayout toolbarBackLl = rootView.findViewById(id);
      if (toolbarBackLl == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // before the remaining lookups run.
      RelativeLayout toolbarPrimaryView = (RelativeLayout) rootView;

      id = R.id.toolbar_right_ib;
      ImageView toolbarRightIb = rootView.findViewById(id);
      if (toolbarRightIb == null) {
        break missingId;
      }

      id = R.id.toolbar_right_ll;
      LinearLayout toolbarRightLl = rootView.findViewById(id);
      if (toolbarRightLl == null) {
        break missingId;
      }

      id = R.id.toolbar_root_view;
      RelativeLayout toolbarRootView = rootView.findViewById(id);
      if (toolbarRootView == null) {
        break missingId;
      }

      id = R.id.toolbar_status_view;
      View toolbarStatusView = rootView.findViewById(id);
      if (toolbarStatusView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = rootView.findViewById(id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      return new MomentToolbarLayoutBinding((RelativeLayout) rootView, gradationRl, toolbarBackIb,
          toolbarBackLl, toolbarPrimaryView, toolbarRightIb, toolbarRightLl, toolbarRootView,
          toolbarStatusView, toolbarTitleTv);
    }
    // Reached only through a break. For example, if toolbar_right_ib is absent, id still equals
    // R.id.toolbar_right_ib, and its full package:type/entry name appears in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

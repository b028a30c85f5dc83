/*
 * Holds typed references to the toolbar layout, a ConstraintLayout root with sixteen required
 * children: custom LinearLayouts, image, text and split views on each side, two more text views, a
 * LoadingSmallView, a shadow, a status view and a title area. Both inflate overloads end in bind,
 * which resolves every child by id in a fixed order and builds the instance only when none is
 * missing; otherwise it throws naming the first missing id. The fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.LoadingSmallView;

public final class BaseViewToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout toolbarLCustom;

  @NonNull
  public final ImageView toolbarLImg;

  /**
   * Typed only as View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarLSplit;

  @NonNull
  public final TextView toolbarLTxt;

  /**
   * The layout must declare this id on a LoadingSmallView or a subclass, otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LoadingSmallView toolbarLoading;

  @NonNull
  public final LinearLayout toolbarRCustom;

  @NonNull
  public final ImageView toolbarRImg1;

  @NonNull
  public final ImageView toolbarRImg2;

  @NonNull
  public final View toolbarRSplit;

  @NonNull
  public final TextView toolbarRTxt;

  @NonNull
  public final TextView toolbarRedDot;

  @NonNull
  public final TextView toolbarRedDot2;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final View toolbarStatusView;

  @NonNull
  public final LinearLayout toolbarTitleCustom;

  @NonNull
  public final TextView toolbarTitleTv;

  private BaseViewToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout toolbarLCustom, @NonNull ImageView toolbarLImg,
      @NonNull View toolbarLSplit, @NonNull TextView toolbarLTxt,
      @NonNull LoadingSmallView toolbarLoading, @NonNull LinearLayout toolbarRCustom,
      @NonNull ImageView toolbarRImg1, @NonNull ImageView toolbarRImg2,
      @NonNull View toolbarRSplit, @NonNull TextView toolbarRTxt, @NonNull TextView toolbarRedDot,
      @NonNull TextView toolbarRedDot2, @NonNull View toolbarShadow, @NonNull View toolbarStatusView,
      @NonNull LinearLayout toolbarTitleCustom, @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.toolbarLCustom = toolbarLCustom;
    this.toolbarLImg = toolbarLImg;
    this.toolbarLSplit = toolbarLSplit;
    this.toolbarLTxt = toolbarLTxt;
    this.toolbarLoading = toolbarLoading;
    this.toolbarRCustom = toolbarRCustom;
    this.toolbarRImg1 = toolbarRImg1;
    this.toolbarRImg2 = toolbarRImg2;
    this.toolbarRSplit = toolbarRSplit;
    this.toolbarRTxt = toolbarRTxt;
    this.toolbarRedDot = toolbarRedDot;
    this.toolbarRedDot2 = toolbarRedDot2;
    this.toolbarShadow = toolbarShadow;
    this.toolbarStatusView = toolbarStatusView;
    this.toolbarTitleCustom = toolbarTitleCustom;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent is given, so the root's layout_ attributes are ignored and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater builds layout params for the root; attachToRoot is
    // false so the result is the toolbar root, not parent, which is what bind needs. Attaching
    // afterwards calls addView on parent, so a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.base_view_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the sixteen lookups, so when a labeled break leaves the
    // block it still holds the first id whose view was not found; later ids are never checked.
    missingId: {
      id = R.id.toolbar_l_custom;
      LinearLayout toolbarLCustom = rootView.findViewById(id);
      // findViewById searches rootView and all its descendants, so the view may sit at any depth,
      // but a view outside this tree is not found.
      if (toolbarLCustom == null) {
        break missingId;
      }

      id = R.id.toolbar_l_img;
      ImageView toolbarLImg = rootView.findViewById(id);
      if (toolbarLImg == null) {
        break missingId;
      }

      id = R.id.toolbar_l_split;
      View toolbarLSplit = rootView.findViewById(id);
      if (toolbarLSplit == null) {
        break missingId;
      }

      id = R.id.toolbar_l_txt;
      TextView toolbarLTxt = rootView.findViewById(id);
      if (toolbarLTxt == null) {
        break missingId;
      }

      id = R.id.toolbar_loading;
      LoadingSmallView toolbarLoading = rootView.findViewById(id);
      if (toolbarLoading == null) {
        break missingId;
      }

      id = R.id.toolbar_r_custom;
      LinearLayout toolbarRCustom = rootView.findViewById(id);
      if (toolbarRCustom == null) {
        break missingId;
      }

      id = R.id.toolbar_r_img1;
      ImageView toolbarRImg1 = rootView.findViewById(id);
      if (toolbarRImg1 == null) {
        break missingId;
      }

      id = R.id.toolbar_r_img2;
      ImageView toolbarRImg2 = rootView.findViewById(id);
      if (toolbarRImg2 == null) {
        break missingId;
      }

      id = R.id.toolbar_r_split;
      View toolbarRSplit = rootView.findViewById(id);
      if (toolbarRSplit == null) {
        break missingId;
      }

      id = R.id.toolbar_r_txt;
      TextView toolbarRTxt = rootView.findViewById(id);
      if (toolbarRTxt == null) {
        break missingId;
      }

      id = R.id.toolbar_red_dot;
      TextView toolbarRedDot = rootView.findViewById(id);
      if (toolbarRedDot == null) {
        break missingId;
      }

      id = R.id.toolbar_red_dot2;
      TextView toolbarRedDot2 = rootView.findViewById(id);
      if (toolbarRedDot2 == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = rootView.findViewById(id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_status_view;
      View toolbarStatusView = rootView.findViewById(id);
      if (toolbarStatusView == null) {
        break missingId;
      }

      id = R.id.toolbar_title_custom;
      LinearLayout toolbarTitleCustom = rootView.findViewById(id);
      if (toolbarTitleCustom == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = rootView.findViewById(id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // Only reachable once every lookup returned a view; the cast requires rootView to be the
      // ConstraintLayout root of this layout.
      return new BaseViewToolbarBinding((ConstraintLayout) rootView, toolbarLCustom, toolbarLImg,
          toolbarLSplit, toolbarLTxt, toolbarLoading, toolbarRCustom, toolbarRImg1, toolbarRImg2,
          toolbarRSplit, toolbarRTxt, toolbarRedDot, toolbarRedDot2, toolbarShadow, toolbarStatusView,
          toolbarTitleCustom, toolbarTitleTv);
    }
    // Converts the id to its resource name for the message; the failure surfaces as
    // NullPointerException rather than a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

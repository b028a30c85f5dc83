/*
 * Binds the base_toolbar2 layout: a LinearLayout root with seventeen required views found by id.
 * They include image and text views, linear and relative layouts, a horizontal scroll view, a
 * LoadingSmallView, a SearchWrapView, plain views and a ViewStub. bind looks each one up in a
 * fixed order, stops at the first missing one and throws with its resource name, so only a
 * complete set reaches the constructor. toolbarPrimaryView is not looked up; it is the root
 * itself, so it and getRoot return the same object.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.LoadingSmallView;
import com.syralia.cca.module.base.view.SearchWrapView;

public final class BaseToolbar2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with the bg_shadow id binds; the same holds for
   * toolbarShadow and toolbarStatusView.
   */
  @NonNull
  public final View bgShadow;

  /**
   * This horizontal scroll container is found by toolbar_avatar_hs, while toolbarAvatarLl is
   * looked up separately by its own id.
   */
  @NonNull
  public final HorizontalScrollView toolbarAvatarHs;

  @NonNull
  public final LinearLayout toolbarAvatarLl;

  @NonNull
  public final ImageView toolbarBackIb;

  @NonNull
  public final LinearLayout toolbarBackLl;

  @NonNull
  public final TextView toolbarBackTv;

  @NonNull
  public final LinearLayout toolbarCustomView;

  /**
   * The lookup result is cast to LoadingSmallView at assignment, so a view with this id but
   * another class throws ClassCastException in bind; SearchWrapView works the same way.
   */
  @NonNull
  public final LoadingSmallView toolbarLoading;

  /**
   * Set from the root rather than from a lookup, so it is the same LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout toolbarPrimaryView;

  @NonNull
  public final ImageView toolbarRightIb;

  @NonNull
  public final LinearLayout toolbarRightLl;

  @NonNull
  public final TextView toolbarRightTv;

  @NonNull
  public final RelativeLayout toolbarRootView;

  @NonNull
  public final SearchWrapView toolbarSearchView;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final View toolbarStatusView;

  @NonNull
  public final TextView toolbarTitleTv;

  /**
   * Held as the stub itself. ViewStub.inflate takes the stub out of its parent, so after
   * inflating, this reference no longer points into the tree.
   */
  @NonNull
  public final ViewStub viewStubNotice;

  /**
   * Private, so instances come only from bind, after every reference has been found non-null.
   */
  private BaseToolbar2Binding(@NonNull LinearLayout rootView, @NonNull View bgShadow,
      @NonNull HorizontalScrollView toolbarAvatarHs, @NonNull LinearLayout toolbarAvatarLl,
      @NonNull ImageView toolbarBackIb, @NonNull LinearLayout toolbarBackLl,
      @NonNull TextView toolbarBackTv, @NonNull LinearLayout toolbarCustomView,
      @NonNull LoadingSmallView toolbarLoading, @NonNull LinearLayout toolbarPrimaryView,
      @NonNull ImageView toolbarRightIb, @NonNull LinearLayout toolbarRightLl,
      @NonNull TextView toolbarRightTv, @NonNull RelativeLayout toolbarRootView,
      @NonNull SearchWrapView toolbarSearchView, @NonNull View toolbarShadow,
      @NonNull View toolbarStatusView, @NonNull TextView toolbarTitleTv,
      @NonNull ViewStub viewStubNotice) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.toolbarAvatarHs = toolbarAvatarHs;
    this.toolbarAvatarLl = toolbarAvatarLl;
    this.toolbarBackIb = toolbarBackIb;
    this.toolbarBackLl = toolbarBackLl;
    this.toolbarBackTv = toolbarBackTv;
    this.toolbarCustomView = toolbarCustomView;
    this.toolbarLoading = toolbarLoading;
    this.toolbarPrimaryView = toolbarPrimaryView;
    this.toolbarRightIb = toolbarRightIb;
    this.toolbarRightLl = toolbarRightLl;
    this.toolbarRightTv = toolbarRightTv;
    this.toolbarRootView = toolbarRootView;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarShadow = toolbarShadow;
    this.toolbarStatusView = toolbarStatusView;
    this.toolbarTitleTv = toolbarTitleTv;
    this.viewStubNotice = viewStubNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToolbar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToolbar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, with the parent used only for layout params. addView below runs
    // only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.base_toolbar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseToolbar2Binding bind(@NonNull View rootView) {
    // id tracks the view being looked up, and every break in the labeled block lands on the error
    // path after it.
    int id;
    missingId: {
      // Lookup order decides which missing view is reported. With both bg_shadow and
      // toolbar_title_tv absent, the exception names bg_shadow, since it is checked first.
      id = R.id.bg_shadow;
      View bgShadow = rootView.findViewById(id);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_avatar_hs;
      HorizontalScrollView toolbarAvatarHs = rootView.findViewById(id);
      if (toolbarAvatarHs == null) {
        break missingId;
      }

      id = R.id.toolbar_avatar_ll;
      LinearLayout toolbarAvatarLl = rootView.findViewById(id);
      if (toolbarAvatarLl == null) {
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

      id = R.id.toolbar_back_tv;
      TextView toolbarBackTv = rootView.findViewById(id);
      if (toolbarBackTv == null) {
        break missingId;
      }

      id = R.id.toolbar_custom_view;
      LinearLayout toolbarCustomView = rootView.findViewById(id);
      if (toolbarCustomView == null) {
        break missingId;
      }

      id = R.id.toolbar_loading;
      LoadingSmallView toolbarLoading = rootView.findViewById(id);
      if (toolbarLoading == null) {
        break missingId;
      }

      // No lookup happens here, so id is left on toolbar_loading. A root that is not a
      // LinearLayout throws ClassCastException at this cast instead.
      LinearLayout toolbarPrimaryView = (LinearLayout) rootView;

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

      id = R.id.toolbar_right_tv;
      TextView toolbarRightTv = rootView.findViewById(id);
      if (toolbarRightTv == null) {
        break missingId;
      }

      id = R.id.toolbar_root_view;
      RelativeLayout toolbarRootView = rootView.findViewById(id);
      if (toolbarRootView == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view;
      SearchWrapView toolbarSearchView = rootView.findViewById(id);
      if (toolbarSearchView == null) {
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

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = rootView.findViewById(id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // Last check; past it, all seventeen lookups have succeeded.
      id = R.id.view_stub_notice;
      ViewStub viewStubNotice = rootView.findViewById(id);
      if (viewStubNotice == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the root passed both as rootView
      // and again through toolbarPrimaryView.
      return new BaseToolbar2Binding((LinearLayout) rootView, bgShadow, toolbarAvatarHs,
          toolbarAvatarLl, toolbarBackIb, toolbarBackLl, toolbarBackTv, toolbarCustomView,
          toolbarLoading, toolbarPrimaryView, toolbarRightIb, toolbarRightLl, toolbarRightTv,
          toolbarRootView, toolbarSearchView, toolbarShadow, toolbarStatusView, toolbarTitleTv,
          viewStubNotice);
    }
    // Maps the id left by the failing step to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the ten views of the web_activity_browser layout, rooted at a
 * CoordinatorLayout, so callers need not look them up by id. inflate builds the layout and hands
 * it to bind. bind finds the nine child views in a fixed order and either returns a binding
 * holding all of them or throws, naming the first one absent. Every field is final and set once in
 * the private constructor, so a binding can only come from bind.
 */
package com.syralia.cca.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syralia.cca.comp.browser.ui.view.NestedScrollWebView;
import com.syralia.cca.module.web.R;
import com.syralia.cca.module.web.ui.component.BottomBarLayout;
import com.syralia.cca.module.web.ui.component.UrlBarLayout;

public final class WebActivityBrowserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomBarLayout bottomBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final UrlBarLayout urlBarLayout;

  @NonNull
  public final FrameLayout videoContainerLayout;

  @NonNull
  public final NestedScrollWebView webView;

  @NonNull
  public final FrameLayout webViewContainerLayout;

  private WebActivityBrowserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BottomBarLayout bottomBarLayout,
      @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull UrlBarLayout urlBarLayout,
      @NonNull FrameLayout videoContainerLayout, @NonNull NestedScrollWebView webView,
      @NonNull FrameLayout webViewContainerLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomBarLayout = bottomBarLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.urlBarLayout = urlBarLayout;
    this.videoContainerLayout = videoContainerLayout;
    this.webView = webView;
    this.webViewContainerLayout = webViewContainerLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; attachment happens below through addView, while parent
    // still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.web_activity_browser, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBrowserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below; finding all nine views is the
    // only way to reach the return.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar_layout;
      BottomBarLayout bottomBarLayout = rootView.findViewById(id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.url_bar_layout;
      UrlBarLayout urlBarLayout = rootView.findViewById(id);
      if (urlBarLayout == null) {
        break missingId;
      }

      id = R.id.video_container_layout;
      FrameLayout videoContainerLayout = rootView.findViewById(id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      NestedScrollWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_container_layout;
      FrameLayout webViewContainerLayout = rootView.findViewById(id);
      if (webViewContainerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, such as a view
      // from a different layout.
      return new WebActivityBrowserBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomBarLayout, progressBar, toolbar, toolbarLayout, urlBarLayout,
          videoContainerLayout, webView, webViewContainerLayout);
    }
    // getResourceName turns the int id into its readable resource name; for example, a layout
    // without the toolbar view reaches here with id = R.id.toolbar, and the message ends with that
    // id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

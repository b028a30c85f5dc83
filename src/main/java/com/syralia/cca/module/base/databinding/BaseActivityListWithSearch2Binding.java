/*
 * Binds the views of layout base_activity_list_with_search2 to typed final fields, so callers need
 * no lookups of their own. inflate builds the tree from that layout and hands its root to bind.
 * bind looks up nine child views by id in a fixed order and passes them, with the root, to the
 * private constructor. A binding is only created when every lookup succeeds, so each public field
 * is non-null for its whole life. The first missing view ends the call with a NullPointerException
 * naming its id.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToolbarView;

public final class BaseActivityListWithSearch2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarLl;

  @NonNull
  public final LinearLayout floatFrameWrap;

  @NonNull
  public final FrameLayout fragmentWrap;

  @NonNull
  public final View gradientEndView;

  /**
   * Holds the stub found at bind time; an inflated ViewStub removes itself from its parent, so
   * after inflation this field refers to a detached stub, not the inflated content (likewise
   * viewPagerWrap).
   */
  @NonNull
  public final ViewStub listPageWrap;

  @NonNull
  public final HorizontalScrollView scrollViewHs;

  @NonNull
  public final TextView searchView;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final ViewStub viewPagerWrap;

  private BaseActivityListWithSearch2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarLl, @NonNull LinearLayout floatFrameWrap,
      @NonNull FrameLayout fragmentWrap, @NonNull View gradientEndView,
      @NonNull ViewStub listPageWrap, @NonNull HorizontalScrollView scrollViewHs,
      @NonNull TextView searchView, @NonNull ToolbarView toolbarView,
      @NonNull ViewStub viewPagerWrap) {
    this.rootView = rootView;
    this.avatarLl = avatarLl;
    this.floatFrameWrap = floatFrameWrap;
    this.fragmentWrap = fragmentWrap;
    this.gradientEndView = gradientEndView;
    this.listPageWrap = listPageWrap;
    this.scrollViewHs = scrollViewHs;
    this.searchView = searchView;
    this.toolbarView = toolbarView;
    this.viewPagerWrap = viewPagerWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityListWithSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityListWithSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attachment is
    // always done by addView below, so bind gets the same root either way. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.base_activity_list_with_search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityListWithSearch2Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view; the
    // block ends normally only through the return. Example: if avatarLl is found but
    // floatFrameWrap is not, id is R.id.floatFrameWrap at the throw.
    missingId: {
      id = R.id.avatarLl;
      LinearLayout avatarLl = rootView.findViewById(id);
      if (avatarLl == null) {
        break missingId;
      }

      id = R.id.floatFrameWrap;
      LinearLayout floatFrameWrap = rootView.findViewById(id);
      if (floatFrameWrap == null) {
        break missingId;
      }

      id = R.id.fragmentWrap;
      FrameLayout fragmentWrap = rootView.findViewById(id);
      if (fragmentWrap == null) {
        break missingId;
      }

      id = R.id.gradientEndView;
      View gradientEndView = rootView.findViewById(id);
      if (gradientEndView == null) {
        break missingId;
      }

      id = R.id.listPageWrap;
      ViewStub listPageWrap = rootView.findViewById(id);
      if (listPageWrap == null) {
        break missingId;
      }

      id = R.id.scrollViewHs;
      HorizontalScrollView scrollViewHs = rootView.findViewById(id);
      if (scrollViewHs == null) {
        break missingId;
      }

      id = R.id.searchView;
      TextView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = rootView.findViewById(id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.viewPagerWrap;
      ViewStub viewPagerWrap = rootView.findViewById(id);
      if (viewPagerWrap == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all nine children
      // were found.
      return new BaseActivityListWithSearch2Binding((LinearLayout) rootView, avatarLl,
          floatFrameWrap, fragmentWrap, gradientEndView, listPageWrap, scrollViewHs, searchView,
          toolbarView, viewPagerWrap);
    }
    // getResourceName gives the "package:id/name" form, e.g. "Missing required view with ID:
    // <package>:id/floatFrameWrap".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

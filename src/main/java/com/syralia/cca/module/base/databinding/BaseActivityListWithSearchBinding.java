/*
 * Binds the views of layout base_activity_list_with_search to typed final fields. inflate turns
 * that layout into a view tree and passes its root to bind. bind looks up ten child views by id,
 * one after another, and builds the binding through the private constructor only when all are
 * present, so no public field is ever null. A missing view stops binding at the first gap, with a
 * NullPointerException that names the id. getRoot returns the root as a LinearLayout, which the
 * layout's root must be.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToolbarView;

public final class BaseActivityListWithSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarLl;

  @NonNull
  public final LinearLayout floatFrameWrap;

  @NonNull
  public final FrameLayout fragmentWrap;

  /**
   * A ViewStub removes itself from the hierarchy once inflated, so this field and viewPagerWrap
   * keep the stub found at bind time, not the view that replaces it.
   */
  @NonNull
  public final ViewStub listPageWrap;

  @NonNull
  public final View replaceView;

  @NonNull
  public final HorizontalScrollView scrollViewHs;

  /**
   * Unlike the similar search2 binding, where searchView is a TextView, here it is typed as a
   * FrameLayout; a view of another type under this id fails the cast at bind time.
   */
  @NonNull
  public final FrameLayout searchView;

  @NonNull
  public final LinearLayout searchWrapLl;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final ViewStub viewPagerWrap;

  private BaseActivityListWithSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarLl, @NonNull LinearLayout floatFrameWrap,
      @NonNull FrameLayout fragmentWrap, @NonNull ViewStub listPageWrap,
      @NonNull View replaceView, @NonNull HorizontalScrollView scrollViewHs,
      @NonNull FrameLayout searchView, @NonNull LinearLayout searchWrapLl,
      @NonNull ToolbarView toolbarView, @NonNull ViewStub viewPagerWrap) {
    this.rootView = rootView;
    this.avatarLl = avatarLl;
    this.floatFrameWrap = floatFrameWrap;
    this.fragmentWrap = fragmentWrap;
    this.listPageWrap = listPageWrap;
    this.replaceView = replaceView;
    this.scrollViewHs = scrollViewHs;
    this.searchView = searchView;
    this.searchWrapLl = searchWrapLl;
    this.toolbarView = toolbarView;
    this.viewPagerWrap = viewPagerWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityListWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityListWithSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater derive layout params from it without
    // adding the view; addView then attaches it only on request. A true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.base_activity_list_with_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityListWithSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // id is set before each search, so breaking out leaves it holding the missing view's id.
    // Example: if the first five views resolve but scrollViewHs does not, id is R.id.scrollViewHs,
    // and the later four are never searched.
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

      id = R.id.listPageWrap;
      ViewStub listPageWrap = rootView.findViewById(id);
      if (listPageWrap == null) {
        break missingId;
      }

      id = R.id.replaceView;
      View replaceView = rootView.findViewById(id);
      if (replaceView == null) {
        break missingId;
      }

      id = R.id.scrollViewHs;
      HorizontalScrollView scrollViewHs = rootView.findViewById(id);
      if (scrollViewHs == null) {
        break missingId;
      }

      id = R.id.searchView;
      FrameLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchWrapLl;
      LinearLayout searchWrapLl = rootView.findViewById(id);
      if (searchWrapLl == null) {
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

      // The root is cast to LinearLayout; any other root type throws ClassCastException after all
      // lookups have succeeded.
      return new BaseActivityListWithSearchBinding((LinearLayout) rootView, avatarLl, floatFrameWrap,
          fragmentWrap, listPageWrap, replaceView, scrollViewHs, searchView, searchWrapLl,
          toolbarView, viewPagerWrap);
    }
    // Only reached by a break, since a full pass returns above; the name is in "package:id/name"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

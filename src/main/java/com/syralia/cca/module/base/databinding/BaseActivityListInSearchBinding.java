/*
 * Binds base_activity_list_in_search to its LinearLayout root, a FrameLayout fragmentWrap, a
 * ToolbarSearchView and two ViewStubs. Both inflate overloads inflate the layout and pass its root
 * to bind. bind resolves the four IDs in order and throws an exception naming the first one
 * missing.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToolbarSearchView;

public final class BaseActivityListInSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentWrap;

  /**
   * The ViewStub references remain the stubs themselves; what they later inflate is not tracked
   * here.
   */
  @NonNull
  public final ViewStub listPageWrap;

  @NonNull
  public final ToolbarSearchView toolbarSearchView;

  @NonNull
  public final ViewStub viewPagerWrap;

  private BaseActivityListInSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentWrap, @NonNull ViewStub listPageWrap,
      @NonNull ToolbarSearchView toolbarSearchView, @NonNull ViewStub viewPagerWrap) {
    this.rootView = rootView;
    this.fragmentWrap = fragmentWrap;
    this.listPageWrap = listPageWrap;
    this.toolbarSearchView = toolbarSearchView;
    this.viewPagerWrap = viewPagerWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityListInSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned root still has to be added to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityListInSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.base_activity_list_in_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityListInSearchBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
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

      id = R.id.toolbarSearchView;
      ToolbarSearchView toolbarSearchView = rootView.findViewById(id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.viewPagerWrap;
      ViewStub viewPagerWrap = rootView.findViewById(id);
      if (viewPagerWrap == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new BaseActivityListInSearchBinding((LinearLayout) rootView, fragmentWrap,
          listPageWrap, toolbarSearchView, viewPagerWrap);
    }
    // getResourceName turns the missing integer ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

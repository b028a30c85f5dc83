/*
 * Binds base_activity_list_in_search_2 to typed references for eleven views under a LinearLayout
 * root. These include the search input with its clear icon and button, a toolbar, a horizontal
 * scroll view and two ViewStubs. Both inflate overloads delegate to bind, which looks up the views
 * in a fixed order and stops at the first absent one. The binding is built only after all eleven
 * are found, so a caller receives either every reference or an exception.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.ToolbarView;

public final class BaseActivityListInSearch2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout avatarLl;

  @NonNull
  public final FrameLayout fragmentWrap;

  /**
   * gradientEndView is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View gradientEndView;

  /**
   * listPageWrap and viewPagerWrap hold the ViewStubs themselves, not whatever they inflate; once
   * inflated, a stub is removed from the hierarchy.
   */
  @NonNull
  public final ViewStub listPageWrap;

  @NonNull
  public final HorizontalScrollView scrollViewHs;

  @NonNull
  public final TextView searchBt;

  @NonNull
  public final ImageView searchClearIv;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final ViewStub viewPagerWrap;

  private BaseActivityListInSearch2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarLl, @NonNull FrameLayout fragmentWrap,
      @NonNull View gradientEndView, @NonNull ViewStub listPageWrap,
      @NonNull HorizontalScrollView scrollViewHs, @NonNull TextView searchBt,
      @NonNull ImageView searchClearIv, @NonNull EditText searchEt,
      @NonNull LinearLayout searchView, @NonNull ToolbarView toolbarView,
      @NonNull ViewStub viewPagerWrap) {
    this.rootView = rootView;
    this.avatarLl = avatarLl;
    this.fragmentWrap = fragmentWrap;
    this.gradientEndView = gradientEndView;
    this.listPageWrap = listPageWrap;
    this.scrollViewHs = scrollViewHs;
    this.searchBt = searchBt;
    this.searchClearIv = searchClearIv;
    this.searchEt = searchEt;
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
  public static BaseActivityListInSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityListInSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; when attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.base_activity_list_in_search_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityListInSearch2Binding bind(@NonNull View rootView) {
    // id records the ID of the current lookup, so on a break getResourceName can report the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one in this sequence.
      id = R.id.avatarLl;
      LinearLayout avatarLl = rootView.findViewById(id);
      if (avatarLl == null) {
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

      id = R.id.searchBt;
      TextView searchBt = rootView.findViewById(id);
      if (searchBt == null) {
        break missingId;
      }

      id = R.id.searchClearIv;
      ImageView searchClearIv = rootView.findViewById(id);
      if (searchClearIv == null) {
        break missingId;
      }

      id = R.id.searchEt;
      EditText searchEt = rootView.findViewById(id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = rootView.findViewById(id);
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

      // Casting to LinearLayout throws ClassCastException if the root view has another type.
      return new BaseActivityListInSearch2Binding((LinearLayout) rootView, avatarLl, fragmentWrap,
          gradientEndView, listPageWrap, scrollViewHs, searchBt, searchClearIv, searchEt,
          searchView, toolbarView, viewPagerWrap);
    }
    // Reached only through a break; getResourceName turns the missing integer ID into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

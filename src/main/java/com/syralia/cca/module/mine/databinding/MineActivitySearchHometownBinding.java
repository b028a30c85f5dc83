/*
 * Binds the mine_activity_search_hometown layout: a LinearLayout root with a ToolbarSearchView, a
 * RecyclerView list, a plain View named noInputView and a LinearLayout named noResultView. The
 * inflate overloads delegate to bind. bind resolves these four children in order and throws
 * NullPointerException with the resource name of the first missing ID, so the returned object
 * always holds all four. Showing or hiding noInputView and noResultView against listRv is done by
 * callers; this class only stores the references.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarSearchView;
import com.syralia.cca.module.mine.R;

public final class MineActivitySearchHometownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final View noInputView;

  /**
   * A LinearLayout child, separate from the root LinearLayout; bind casts it, so the view with
   * this ID must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout noResultView;

  @NonNull
  public final ToolbarSearchView toolbar;

  private MineActivitySearchHometownBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listRv, @NonNull View noInputView, @NonNull LinearLayout noResultView,
      @NonNull ToolbarSearchView toolbar) {
    this.rootView = rootView;
    this.listRv = listRv;
    this.noInputView = noInputView;
    this.noResultView = noResultView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySearchHometownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySearchHometownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.mine_activity_search_hometown, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySearchHometownBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block with id naming that view; lookups run
    // listRv, noInputView, noResultView, toolbar.
    missingId: {
      id = R.id.listRv;
      RecyclerView listRv = (RecyclerView) rootView.findViewById(id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.noInputView;
      View noInputView = rootView.findViewById(id);
      if (noInputView == null) {
        break missingId;
      }

      id = R.id.noResultView;
      LinearLayout noResultView = (LinearLayout) rootView.findViewById(id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Unlike the other layouts here, which bind R.id.toolbar as a ToolbarView, this one casts it
      // to ToolbarSearchView, so the layout must use that type.
      ToolbarSearchView toolbar = (ToolbarSearchView) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new MineActivitySearchHometownBinding((LinearLayout) rootView, listRv, noInputView,
          noResultView, toolbar);
    }
    // Turns the missing int ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

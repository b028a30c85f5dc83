/*
 * Binds a search bar layout with a LinearLayout root. Its children are an edit field, a clear
 * icon, a hint icon and hint text inside their own LinearLayout wrapper, and a RelativeLayout.
 * inflate creates the tree and calls bind, which resolves the six children by ID in a fixed order
 * and stops at the first one that is absent. The result only keeps references and changes no view.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseSearchWrapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toolbarSearchClearIv;

  @NonNull
  public final EditText toolbarSearchEt;

  @NonNull
  public final ImageView toolbarSearchHintIv;

  @NonNull
  public final TextView toolbarSearchHintTv;

  @NonNull
  public final LinearLayout toolbarSearchHintWrap;

  @NonNull
  public final RelativeLayout toolbarSearchRl;

  private BaseSearchWrapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toolbarSearchClearIv, @NonNull EditText toolbarSearchEt,
      @NonNull ImageView toolbarSearchHintIv, @NonNull TextView toolbarSearchHintTv,
      @NonNull LinearLayout toolbarSearchHintWrap, @NonNull RelativeLayout toolbarSearchRl) {
    this.rootView = rootView;
    this.toolbarSearchClearIv = toolbarSearchClearIv;
    this.toolbarSearchEt = toolbarSearchEt;
    this.toolbarSearchHintIv = toolbarSearchHintIv;
    this.toolbarSearchHintTv = toolbarSearchHintTv;
    this.toolbarSearchHintWrap = toolbarSearchHintWrap;
    this.toolbarSearchRl = toolbarSearchRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSearchWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSearchWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params without adding the view, so
    // the addView below adds it at most once. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.base_search_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSearchWrapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still names the
    // view that was missing. For example, a layout lacking toolbar_search_et reports that ID even
    // though the clear icon was found first.
    missingId: {
      id = R.id.toolbar_search_clear_iv;
      // findViewById searches the root and its descendants, so the first view in the tree with
      // that ID is taken.
      ImageView toolbarSearchClearIv = (ImageView) rootView.findViewById(id);
      if (toolbarSearchClearIv == null) {
        break missingId;
      }

      id = R.id.toolbar_search_et;
      EditText toolbarSearchEt = (EditText) rootView.findViewById(id);
      if (toolbarSearchEt == null) {
        break missingId;
      }

      id = R.id.toolbar_search_hint_iv;
      ImageView toolbarSearchHintIv = (ImageView) rootView.findViewById(id);
      if (toolbarSearchHintIv == null) {
        break missingId;
      }

      id = R.id.toolbar_search_hint_tv;
      TextView toolbarSearchHintTv = (TextView) rootView.findViewById(id);
      if (toolbarSearchHintTv == null) {
        break missingId;
      }

      id = R.id.toolbar_search_hint_wrap;
      LinearLayout toolbarSearchHintWrap = (LinearLayout) rootView.findViewById(id);
      if (toolbarSearchHintWrap == null) {
        break missingId;
      }

      id = R.id.toolbar_search_rl;
      RelativeLayout toolbarSearchRl = (RelativeLayout) rootView.findViewById(id);
      if (toolbarSearchRl == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout. Any other root type
      // throws ClassCastException here, after all six lookups have succeeded.
      return new BaseSearchWrapBinding((LinearLayout) rootView, toolbarSearchClearIv,
          toolbarSearchEt, toolbarSearchHintIv, toolbarSearchHintTv, toolbarSearchHintWrap,
          toolbarSearchRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

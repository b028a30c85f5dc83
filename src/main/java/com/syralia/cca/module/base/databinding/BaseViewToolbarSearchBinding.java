/*
 * Holds typed references to the search toolbar layout, a ConstraintLayout root with a
 * HorizontalScrollView, a LinearLayout, a text view, a SearchWrapView, a shadow and a status view.
 * Both inflate overloads end in bind, which looks up the six children in order and builds the
 * instance only if all are present.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.view.SearchWrapView;

public final class BaseViewToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView toolbarAvatarHs;

  @NonNull
  public final LinearLayout toolbarAvatarLl;

  @NonNull
  public final TextView toolbarRTxt;

  @NonNull
  public final SearchWrapView toolbarSearchView;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final View toolbarStatusView;

  private BaseViewToolbarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView toolbarAvatarHs, @NonNull LinearLayout toolbarAvatarLl,
      @NonNull TextView toolbarRTxt, @NonNull SearchWrapView toolbarSearchView,
      @NonNull View toolbarShadow, @NonNull View toolbarStatusView) {
    this.rootView = rootView;
    this.toolbarAvatarHs = toolbarAvatarHs;
    this.toolbarAvatarLl = toolbarAvatarLl;
    this.toolbarRTxt = toolbarRTxt;
    this.toolbarSearchView = toolbarSearchView;
    this.toolbarShadow = toolbarShadow;
    this.toolbarStatusView = toolbarStatusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach, so root is
    // this layout's own root; an explicit addView follows, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.base_view_toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewToolbarSearchBinding bind(@NonNull View rootView) {
    int id;
    // The last id written before a break names the first missing child, which the code after the
    // block turns into the exception message.
    missingId: {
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

      // toolbar_r_txt, toolbar_shadow and toolbar_status_view are the same id constants
      // BaseViewToolbarBinding looks up; each binding searches only under its own rootView, so the
      // two layouts do not clash.
      id = R.id.toolbar_r_txt;
      TextView toolbarRTxt = rootView.findViewById(id);
      if (toolbarRTxt == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view;
      // The view with this id must be a SearchWrapView or subclass, or the assignment throws
      // ClassCastException.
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

      // The cast requires rootView to be a ConstraintLayout.
      return new BaseViewToolbarSearchBinding((ConstraintLayout) rootView, toolbarAvatarHs,
          toolbarAvatarLl, toolbarRTxt, toolbarSearchView, toolbarShadow, toolbarStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

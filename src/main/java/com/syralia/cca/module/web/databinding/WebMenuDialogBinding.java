/*
 * Binds the web_menu_dialog layout: a LinearLayout root with two RecyclerViews, web_menu_top and
 * web_menu_bottom, and two text views for the title and cancel. inflate builds the tree and passes
 * it to bind. bind fetches the four children and returns a binding, or throws a
 * NullPointerException naming the first child not found.
 */
package com.syralia.cca.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.web.R;

public final class WebMenuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields follow the alphabetical order of their ids, which is also the order in which bind looks
   * them up.
   */
  @NonNull
  public final RecyclerView webMenuBottom;

  @NonNull
  public final TextView webMenuCancel;

  @NonNull
  public final TextView webMenuTitle;

  @NonNull
  public final RecyclerView webMenuTop;

  private WebMenuDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView webMenuBottom, @NonNull TextView webMenuCancel,
      @NonNull TextView webMenuTitle, @NonNull RecyclerView webMenuTop) {
    this.rootView = rootView;
    this.webMenuBottom = webMenuBottom;
    this.webMenuCancel = webMenuCancel;
    this.webMenuTitle = webMenuTitle;
    this.webMenuTop = webMenuTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_menu_dialog, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMenuDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first lookup to return null leaves the block with id still set to that view's id.
    missingId: {
      id = R.id.web_menu_bottom;
      RecyclerView webMenuBottom = rootView.findViewById(id);
      if (webMenuBottom == null) {
        break missingId;
      }

      id = R.id.web_menu_cancel;
      TextView webMenuCancel = rootView.findViewById(id);
      if (webMenuCancel == null) {
        break missingId;
      }

      id = R.id.web_menu_title;
      TextView webMenuTitle = rootView.findViewById(id);
      if (webMenuTitle == null) {
        break missingId;
      }

      id = R.id.web_menu_top;
      RecyclerView webMenuTop = rootView.findViewById(id);
      if (webMenuTop == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new WebMenuDialogBinding((LinearLayout) rootView, webMenuBottom, webMenuCancel,
          webMenuTitle, webMenuTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

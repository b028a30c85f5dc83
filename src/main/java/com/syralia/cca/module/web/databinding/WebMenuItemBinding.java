/*
 * Binds the web_menu_item layout: a LinearLayout holding one icon ImageView and one TextView.
 * inflate creates the tree and hands it to bind. bind looks up web_menu_icon, then web_menu_text,
 * and either returns a binding or throws a NullPointerException naming the first id not found.
 */
package com.syralia.cca.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.web.R;

public final class WebMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView webMenuIcon;

  @NonNull
  public final TextView webMenuText;

  private WebMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView webMenuIcon,
      @NonNull TextView webMenuText) {
    this.rootView = rootView;
    this.webMenuIcon = webMenuIcon;
    this.webMenuText = webMenuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.web_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebMenuItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // If both views are absent, only web_menu_icon is reported, since it is looked up first.
    missingId: {
      id = R.id.web_menu_icon;
      ImageView webMenuIcon = rootView.findViewById(id);
      if (webMenuIcon == null) {
        break missingId;
      }

      id = R.id.web_menu_text;
      TextView webMenuText = rootView.findViewById(id);
      if (webMenuText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new WebMenuItemBinding((LinearLayout) rootView, webMenuIcon, webMenuText);
    }
    // getResourceName renders the int id as its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

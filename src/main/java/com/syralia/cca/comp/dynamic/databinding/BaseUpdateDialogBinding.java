/*
 * View binding for the base_update_dialog layout. inflate inflates the layout and passes its root
 * to bind. bind looks up each of the seven child views by id and stores them, with the
 * RelativeLayout root, in final fields. bind fails fast with NullPointerException naming the first
 * id it could not find, so a layout edit that drops or renames one of these views fails at bind
 * time rather than at first use.
 */
package com.syralia.cca.comp.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.comp.dynamic.R;

public final class BaseUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout buttonLayout;
  
  @NonNull
  public final TextView cancelButton;
  
  @NonNull
  public final TextView contentText;
  
  @NonNull
  public final ScrollView contentLayout;
  
  @NonNull
  public final TextView forceButton;
  
  @NonNull
  public final TextView sureButton;
  
  @NonNull
  public final TextView titleText;
  
  @NonNull
  private final RelativeLayout root;
  
  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private BaseUpdateDialogBinding(@NonNull RelativeLayout root, @NonNull ConstraintLayout buttonLayout, @NonNull TextView cancelButton, @NonNull TextView contentText, @NonNull ScrollView contentLayout, @NonNull TextView forceButton, @NonNull TextView sureButton, @NonNull TextView titleText) {
    this.root = root;
    this.buttonLayout = buttonLayout;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.contentLayout = contentLayout;
    this.forceButton = forceButton;
    this.sureButton = sureButton;
    this.titleText = titleText;
  }
  
  @NonNull
  public static BaseUpdateDialogBinding bind(@NonNull View rootView) {
    // i always holds the id currently being looked up, so when a lookup returns null and the
    // nesting falls through, i names that view; e.g. if base_update_content is absent, i is
    // base_update_content at the throw.
    int i = R.id.base_update_button_layout;
    ConstraintLayout buttonLayout = rootView.findViewById(R.id.base_update_button_layout);
    if (buttonLayout != null) {
      i = R.id.base_update_cancel;
      TextView cancelButton = rootView.findViewById(R.id.base_update_cancel);
      if (cancelButton != null) {
        i = R.id.base_update_content;
        TextView contentText = rootView.findViewById(R.id.base_update_content);
        if (contentText != null) {
          i = R.id.base_update_content_layout;
          ScrollView contentLayout = rootView.findViewById(R.id.base_update_content_layout);
          if (contentLayout != null) {
            i = R.id.base_update_force;
            TextView forceButton = rootView.findViewById(R.id.base_update_force);
            if (forceButton != null) {
              i = R.id.base_update_sure;
              TextView sureButton = rootView.findViewById(R.id.base_update_sure);
              if (sureButton != null) {
                i = R.id.base_update_title;
                TextView titleText = rootView.findViewById(R.id.base_update_title);
                // Only when all seven views exist; the root is cast unchecked, so a root that is
                // not a RelativeLayout throws ClassCastException here.
                if (titleText != null)
                  return new BaseUpdateDialogBinding((RelativeLayout)rootView, buttonLayout, cancelButton, contentText, contentLayout, forceButton, sureButton, titleText); 
              } 
            } 
          } 
        } 
      } 
    } 
    // getResourceName gives the qualified "package:id/name" form, which makes the message point at
    // the exact view.
    String resourceName = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static BaseUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate for callers that add the view themselves, for example as dialog content.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static BaseUpdateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, and attached by hand below. attachToParent true
    // with a null parent throws NullPointerException.
    View view = inflater.inflate(R.layout.base_update_dialog, parent, false);
    if (attachToParent)
      parent.addView(view); 
    // Binding happens after any attach, so lookups run on the same view tree either way.
    return bind(view);
  }
  
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The layout's top-level RelativeLayout, the same view bind received.
    return this.root;
  }
}

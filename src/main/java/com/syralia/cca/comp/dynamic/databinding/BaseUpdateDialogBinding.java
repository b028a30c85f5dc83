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

/**
 * View binding for base_update_dialog. Every field is a required child view, and the inflated root
 * must be a RelativeLayout.
 */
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
  
  private BaseUpdateDialogBinding(@NonNull RelativeLayout paramRelativeLayout, @NonNull ConstraintLayout paramConstraintLayout, @NonNull TextView paramTextView1, @NonNull TextView paramTextView2, @NonNull ScrollView paramScrollView, @NonNull TextView paramTextView3, @NonNull TextView paramTextView4, @NonNull TextView paramTextView5) {
    this.root = paramRelativeLayout;
    this.buttonLayout = paramConstraintLayout;
    this.cancelButton = paramTextView1;
    this.contentText = paramTextView2;
    this.contentLayout = paramScrollView;
    this.forceButton = paramTextView3;
    this.sureButton = paramTextView4;
    this.titleText = paramTextView5;
  }
  
  @NonNull
  public static BaseUpdateDialogBinding bind(@NonNull View paramView) {
    // i always holds the id being looked up, so a failed lookup reports exactly that view.
    int i = R.id.base_update_button_layout;
    ConstraintLayout constraintLayout = paramView.findViewById(R.id.base_update_button_layout);
    if (constraintLayout != null) {
      i = R.id.base_update_cancel;
      TextView textView3 = paramView.findViewById(R.id.base_update_cancel);
      if (textView3 != null) {
        i = R.id.base_update_content;
        TextView textView5 = paramView.findViewById(R.id.base_update_content);
        if (textView5 != null) {
          i = R.id.base_update_content_layout;
          ScrollView viewById = paramView.findViewById(R.id.base_update_content_layout);
          if (viewById != null) {
            i = R.id.base_update_force;
            TextView textView6 = paramView.findViewById(R.id.base_update_force);
            if (textView6 != null) {
              i = R.id.base_update_sure;
              TextView textView7 = paramView.findViewById(R.id.base_update_sure);
              if (textView7 != null) {
                i = R.id.base_update_title;
                TextView textView = paramView.findViewById(R.id.base_update_title);
                // Reached only when all seven views are found. The cast throws ClassCastException
                // if the layout root is not a RelativeLayout.
                if (textView != null)
                  return new BaseUpdateDialogBinding((RelativeLayout)paramView, constraintLayout, textView3, textView5, viewById, textView6, textView7, textView); 
              } 
            } 
          } 
        } 
      } 
    } 
    // Every missing view ends here. getResourceName turns the id into a readable name for the
    // message.
    String resourceName = paramView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @NonNull
  public static BaseUpdateDialogBinding inflate(@NonNull LayoutInflater paramLayoutInflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(paramLayoutInflater, null, false);
  }
  
  @NonNull
  public static BaseUpdateDialogBinding inflate(@NonNull LayoutInflater paramLayoutInflater, @Nullable ViewGroup paramViewGroup, boolean paramBoolean) {
    // Always inflated with attachToParent false, and attached by hand below. paramBoolean true
    // with a null parent throws NullPointerException.
    View view = paramLayoutInflater.inflate(R.layout.base_update_dialog, paramViewGroup, false);
    if (paramBoolean)
      paramViewGroup.addView(view); 
    return bind(view);
  }
  
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.root;
  }
}

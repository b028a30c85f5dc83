/*
 * Binds the layout_tab_custom_view layout, a ConstraintLayout root holding a Guideline, a
 * LottieAnimationView and three text views. The inflate overloads inflate it and pass the root to
 * bind, which finds each child by id or throws naming the first absent one. mainTabItem and the
 * root refer to the same view, so callers can use either to reach the container.
 */
package com.syralia.cca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.syralia.cca.R;

public final class LayoutTabCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView icon;

  /**
   * Same object as the root; bind fills it by casting the root view itself, not by searching.
   */
  @NonNull
  public final ConstraintLayout mainTabItem;

  @NonNull
  public final TextView numberRedDot;

  @NonNull
  public final TextView smallRedDot;

  @NonNull
  public final TextView text1;

  /**
   * Private, so bind is the only source of instances, and every argument it passes has already
   * passed a null check.
   */
  private LayoutTabCustomViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull LottieAnimationView icon, @NonNull ConstraintLayout mainTabItem,
      @NonNull TextView numberRedDot, @NonNull TextView smallRedDot, @NonNull TextView text1) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.mainTabItem = mainTabItem;
    this.numberRedDot = numberRedDot;
    this.smallRedDot = smallRedDot;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attachment happens via addView, which
    // throws NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_tab_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabCustomViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The field is called guideline but the lookup uses the id _line. A search for this view in
      // the layout must use _line.
      id = R.id._line;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = butterknife.R.id.icon;
      LottieAnimationView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // This cast runs before the red-dot and text lookups. A root of the wrong type therefore
      // throws ClassCastException even when later ids are also missing.
      ConstraintLayout mainTabItem = (ConstraintLayout) rootView;

      id = com.qycft.cca.R.id.numberRedDot;
      TextView numberRedDot = rootView.findViewById(id);
      if (numberRedDot == null) {
        break missingId;
      }

      id = com.qycft.cca.R.id.smallRedDot;
      TextView smallRedDot = rootView.findViewById(id);
      if (smallRedDot == null) {
        break missingId;
      }

      id = com.qycft.cca.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held in mainTabItem.
      return new LayoutTabCustomViewBinding((ConstraintLayout) rootView, guideline, icon, mainTabItem,
          numberRedDot, smallRedDot, text1);
    }
    // id still holds the lookup that broke out. getResourceName turns it into package:type/entry
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated message_conversation_expression_item layout in typed references to its
 * ConstraintLayout root and two required ImageViews. inflate creates the view and calls bind. bind
 * finds expression_del_iv first and expression_iv second, returning the binding only when both
 * exist.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageConversationExpressionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expressionDelIv;

  @NonNull
  public final ImageView expressionIv;

  /**
   * Private, so bind alone creates instances, and only after both image views have passed their
   * null checks.
   */
  private MessageConversationExpressionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expressionDelIv, @NonNull ImageView expressionIv) {
    this.rootView = rootView;
    this.expressionDelIv = expressionDelIv;
    this.expressionIv = expressionIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationExpressionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationExpressionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params, and the explicit addView does
    // any attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_conversation_expression_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationExpressionItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order decides what is reported: if both images are absent, the error names
    // expression_del_iv, because that lookup runs first and breaks out.
    missingId: {
      id = R.id.expression_del_iv;
      ImageView expressionDelIv = rootView.findViewById(id);
      if (expressionDelIv == null) {
        break missingId;
      }

      id = R.id.expression_iv;
      ImageView expressionIv = rootView.findViewById(id);
      if (expressionIv == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new MessageConversationExpressionItemBinding((ConstraintLayout) rootView,
          expressionDelIv, expressionIv);
    }
    // getResourceName resolves the failing int id to its name, giving a readable message instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

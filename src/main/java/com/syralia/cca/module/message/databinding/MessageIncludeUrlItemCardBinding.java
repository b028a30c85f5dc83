/*
 * Gives typed access to the child views of the message_include_url_item_card layout. Both inflate
 * overloads end in bind, which looks up each required child by id, stops at the first one absent
 * and otherwise wraps them with the root in a new instance; bind can also be called directly on a
 * view inflated elsewhere.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageIncludeUrlItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cardContent;

  @NonNull
  public final TextView cardFlag;

  @NonNull
  public final ImageView cardIcon;

  /**
   * Same object as rootView: bind fills it by casting the root instead of searching the children.
   */
  @NonNull
  public final ConstraintLayout cardParent;

  @NonNull
  public final View cardSplitLine;

  private MessageIncludeUrlItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardContent, @NonNull TextView cardFlag, @NonNull ImageView cardIcon,
      @NonNull ConstraintLayout cardParent, @NonNull View cardSplitLine) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.cardFlag = cardFlag;
    this.cardIcon = cardIcon;
    this.cardParent = cardParent;
    this.cardSplitLine = cardSplitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeUrlItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no layout params, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeUrlItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards lets parent supply layout params while the flag
    // alone decides attachment; with attachToParent true, parent must be non-null since addView is
    // called on it.
    View root = inflater.inflate(R.layout.message_include_url_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeUrlItemCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.card_content;
      TextView cardContent = rootView.findViewById(id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.card_flag;
      TextView cardFlag = rootView.findViewById(id);
      if (cardFlag == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = rootView.findViewById(id);
      if (cardIcon == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException
      // before the split line is checked.
      ConstraintLayout cardParent = (ConstraintLayout) rootView;

      id = R.id.card_split_line;
      View cardSplitLine = rootView.findViewById(id);
      if (cardSplitLine == null) {
        break missingId;
      }

      return new MessageIncludeUrlItemCardBinding((ConstraintLayout) rootView, cardContent,
          cardFlag, cardIcon, cardParent, cardSplitLine);
    }
    // Turns the numeric id of the first absent child into its full resource name, so the exception
    // names the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

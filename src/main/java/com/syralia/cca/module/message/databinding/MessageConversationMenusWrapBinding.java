/*
 * Wraps an inflated message_conversation_menus_wrap layout in typed references to its LinearLayout
 * root and seven required children: an ImageButton, three Buttons and three plain Views. inflate
 * creates the view and passes its root to bind. bind looks the children up in field order and
 * either returns a binding or throws, naming the first absent id.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageConversationMenusWrapBinding implements ViewBinding {
  /**
   * Returned by getRoot; the seven public child fields are final and set once by the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton extInputIb;

  @NonNull
  public final Button menu1;

  @NonNull
  public final Button menu2;

  @NonNull
  public final Button menu3;

  @NonNull
  public final View splitLine1;

  @NonNull
  public final View splitLine2;

  @NonNull
  public final View splitLine3;

  /**
   * Private, so bind alone creates bindings, and then only after all seven views have been found.
   */
  private MessageConversationMenusWrapBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton extInputIb, @NonNull Button menu1, @NonNull Button menu2,
      @NonNull Button menu3, @NonNull View splitLine1, @NonNull View splitLine2,
      @NonNull View splitLine3) {
    this.rootView = rootView;
    this.extInputIb = extInputIb;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.splitLine1 = splitLine1;
    this.splitLine2 = splitLine2;
    this.splitLine3 = splitLine3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageConversationMenusWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageConversationMenusWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params, and any attaching is done by
    // addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.message_conversation_menus_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageConversationMenusWrapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The snake-case layout ids map to camel-case fields, for example ext_input_ib to extInputIb
    // and split_line1 to splitLine1. If several are absent, the first in this order is reported;
    // menu2 is reported ahead of split_line1.
    missingId: {
      id = R.id.ext_input_ib;
      ImageButton extInputIb = rootView.findViewById(id);
      if (extInputIb == null) {
        break missingId;
      }

      id = R.id.menu1;
      Button menu1 = rootView.findViewById(id);
      if (menu1 == null) {
        break missingId;
      }

      id = R.id.menu2;
      Button menu2 = rootView.findViewById(id);
      if (menu2 == null) {
        break missingId;
      }

      id = R.id.menu3;
      Button menu3 = rootView.findViewById(id);
      if (menu3 == null) {
        break missingId;
      }

      // The three split lines are typed only as View, so any view class under these ids is
      // accepted.
      id = R.id.split_line1;
      View splitLine1 = rootView.findViewById(id);
      if (splitLine1 == null) {
        break missingId;
      }

      id = R.id.split_line2;
      View splitLine2 = rootView.findViewById(id);
      if (splitLine2 == null) {
        break missingId;
      }

      id = R.id.split_line3;
      View splitLine3 = rootView.findViewById(id);
      if (splitLine3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all seven
      // lookups pass.
      return new MessageConversationMenusWrapBinding((LinearLayout) rootView, extInputIb, menu1,
          menu2, menu3, splitLine1, splitLine2, splitLine3);
    }
    // The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

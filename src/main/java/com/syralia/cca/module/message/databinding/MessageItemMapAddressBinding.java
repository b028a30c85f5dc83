/*
 * Binds the map address item layout: address and name text, a divider view and a selection image,
 * plus the root ConstraintLayout exposed a second time as itemBackground. inflate builds the tree
 * from R.layout.message_item_map_address and hands it to bind. bind checks each child id in turn
 * and throws naming the first one that is absent. Otherwise it returns a binding whose fields
 * never change.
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

public final class MessageItemMapAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTv;

  /**
   * Same object as rootView. bind takes it from the root itself, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout itemBackground;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView selectIv;

  private MessageItemMapAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTv, @NonNull ConstraintLayout itemBackground, @NonNull View line,
      @NonNull TextView nameTv, @NonNull ImageView selectIv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.itemBackground = itemBackground;
    this.line = line;
    this.nameTv = nameTv;
    this.selectIv = selectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMapAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMapAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. It is attached below only on request, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_item_map_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMapAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.address_tv;
      TextView addressTv = rootView.findViewById(id);
      if (addressTv == null) {
        break missingId;
      }

      // No lookup and no change to id here, because the root itself serves as the item background,
      // so this step is never what the exception reports. If the root is another type, the cast
      // throws ClassCastException after address_tv has been found.
      ConstraintLayout itemBackground = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = rootView.findViewById(id);
      if (selectIv == null) {
        break missingId;
      }

      return new MessageItemMapAddressBinding((ConstraintLayout) rootView, addressTv,
          itemBackground, line, nameTv, selectIv);
    }
    // id still holds the last lookup tried, which is the one that returned null. The root step in
    // between leaves id unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the map selected item layout: address and name text, avatar and send images and a divider
 * view, plus the root ConstraintLayout exposed again as itemBackground. inflate builds the tree
 * from R.layout.message_item_map_selected and passes the root to bind. bind first takes the root
 * as the background, then checks five child ids in a fixed order. It throws naming the first
 * absent id, or returns a binding whose fields never change.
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

public final class MessageItemMapSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect the same
   * view.
   */
  @NonNull
  public final ConstraintLayout itemBackground;

  @NonNull
  public final TextView selAddressTv;

  @NonNull
  public final ImageView selAvatarIv;

  @NonNull
  public final View selLine;

  @NonNull
  public final TextView selNameTv;

  @NonNull
  public final ImageView selSendIv;

  private MessageItemMapSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemBackground, @NonNull TextView selAddressTv,
      @NonNull ImageView selAvatarIv, @NonNull View selLine, @NonNull TextView selNameTv,
      @NonNull ImageView selSendIv) {
    this.rootView = rootView;
    this.itemBackground = itemBackground;
    this.selAddressTv = selAddressTv;
    this.selAvatarIv = selAvatarIv;
    this.selLine = selLine;
    this.selNameTv = selNameTv;
    this.selSendIv = selSendIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMapSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMapSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. A true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.message_item_map_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMapSelectedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken before any lookup and before id is assigned. No break can happen here, so id is
      // always set when the exception path runs. A root of another class throws ClassCastException
      // at this point, before any id check.
      ConstraintLayout itemBackground = (ConstraintLayout) rootView;

      id = R.id.sel_address_tv;
      TextView selAddressTv = rootView.findViewById(id);
      if (selAddressTv == null) {
        break missingId;
      }

      id = R.id.sel_avatar_iv;
      // The lookup casts to ImageView, so a view of another class under this id throws
      // ClassCastException instead of being reported as missing.
      ImageView selAvatarIv = rootView.findViewById(id);
      if (selAvatarIv == null) {
        break missingId;
      }

      id = R.id.sel_line;
      View selLine = rootView.findViewById(id);
      if (selLine == null) {
        break missingId;
      }

      id = R.id.sel_name_tv;
      TextView selNameTv = rootView.findViewById(id);
      if (selNameTv == null) {
        break missingId;
      }

      // Checked last, so it is reported only when the four lookups before it all succeeded.
      id = R.id.sel_send_iv;
      ImageView selSendIv = rootView.findViewById(id);
      if (selSendIv == null) {
        break missingId;
      }

      return new MessageItemMapSelectedBinding((ConstraintLayout) rootView, itemBackground,
          selAddressTv, selAvatarIv, selLine, selNameTv, selSendIv);
    }
    // For example, if sel_avatar_iv is absent, the block exits there, and the message names
    // sel_avatar_iv even if sel_line or sel_send_iv are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

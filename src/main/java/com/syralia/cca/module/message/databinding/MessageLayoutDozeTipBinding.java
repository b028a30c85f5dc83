/*
 * Binds message_layout_doze_tip, whose root is a LinearLayout containing a TextView and an
 * ImageView. inflate inflates the layout and defers to bind, which collects the children by ID.
 * The root is exposed twice, through getRoot and as messageDozeTipLayout. A missing child makes
 * bind throw a NullPointerException naming that child's ID.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageLayoutDozeTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from the root rather than by ID lookup, so
   * it can never be reported missing.
   */
  @NonNull
  public final LinearLayout messageDozeTipLayout;

  @NonNull
  public final TextView messageDozeTipTv;

  @NonNull
  public final ImageView tipCancel;

  private MessageLayoutDozeTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageDozeTipLayout, @NonNull TextView messageDozeTipTv,
      @NonNull ImageView tipCancel) {
    this.rootView = rootView;
    this.messageDozeTipLayout = messageDozeTipLayout;
    this.messageDozeTipTv = messageDozeTipTv;
    this.tipCancel = tipCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutDozeTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutDozeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_layout_doze_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutDozeTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // There is no lookup and no id assignment here because the root itself is this view; a root
      // that is not a LinearLayout throws ClassCastException before any child is searched.
      LinearLayout messageDozeTipLayout = (LinearLayout) rootView;

      id = R.id.message_doze_tip_tv;
      TextView messageDozeTipTv = rootView.findViewById(id);
      if (messageDozeTipTv == null) {
        break missingId;
      }

      id = R.id.tip_cancel;
      ImageView tipCancel = rootView.findViewById(id);
      if (tipCancel == null) {
        break missingId;
      }

      return new MessageLayoutDozeTipBinding((LinearLayout) rootView, messageDozeTipLayout,
          messageDozeTipTv, tipCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

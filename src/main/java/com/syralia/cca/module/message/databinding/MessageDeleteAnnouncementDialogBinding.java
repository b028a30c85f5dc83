/*
 * Binds the message_delete_announcement_dialog layout: a FrameLayout root with cancel and confirm
 * buttons and a content text view. Either inflate overload creates the tree and hands it to bind.
 * bind resolves the three children by id and throws on the first one absent; otherwise it returns
 * a binding whose fields are all non-null.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageDeleteAnnouncementDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button tipCancel;

  @NonNull
  public final Button tipConfirm;

  @NonNull
  public final TextView tipContent;

  private MessageDeleteAnnouncementDialogBinding(@NonNull FrameLayout rootView,
      @NonNull Button tipCancel, @NonNull Button tipConfirm, @NonNull TextView tipContent) {
    this.rootView = rootView;
    this.tipCancel = tipCancel;
    this.tipConfirm = tipConfirm;
    this.tipContent = tipContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDeleteAnnouncementDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDeleteAnnouncementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout params without attaching; attaching is left to
    // the explicit addView, which requires the parent.
    View root = inflater.inflate(R.layout.message_delete_announcement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDeleteAnnouncementDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids use underscores while the fields use camelCase forms of them, so renaming an id in
      // the layout breaks this lookup, not the field name.
      id = R.id.tip_cancel;
      Button tipCancel = rootView.findViewById(id);
      if (tipCancel == null) {
        break missingId;
      }

      id = R.id.tip_confirm;
      Button tipConfirm = rootView.findViewById(id);
      if (tipConfirm == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = rootView.findViewById(id);
      if (tipContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException here.
      return new MessageDeleteAnnouncementDialogBinding((FrameLayout) rootView, tipCancel,
          tipConfirm, tipContent);
    }
    // If tip_confirm were absent, tip_cancel passes, id stays R.id.tip_confirm, and the exception
    // names it in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the photo-editor menu dialog layout to typed fields for its cancel button and its save and
 * send-contact texts, all under a FrameLayout root. inflate creates the layout and passes it to
 * bind. bind checks the three ids in order and throws NullPointerException naming the first one
 * absent, so a returned binding has no null fields.
 */
package com.syralia.mediaeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.mediaeditor.R;

public final class MediaEditorDialogPhotoEditorMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView sendContactText;

  private MediaEditorDialogPhotoEditorMenuBinding(@NonNull FrameLayout root,
      @NonNull Button cancelButton, @NonNull TextView saveText, @NonNull TextView sendContactText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.saveText = saveText;
    this.sendContactText = sendContactText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaEditorDialogPhotoEditorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaEditorDialogPhotoEditorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends layout params without attaching. Attaching happens only when
    // attachToParent is true, and with a null parent that throws.
    View root = inflater.inflate(R.layout.media_editor_dialog_photo_editor_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaEditorDialogPhotoEditorMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup keeps the id of the failing view for the message after the
      // block.
      id = R.id.cancel_btn;
      Button cancelButton = (Button) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = (TextView) rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_send_contact;
      TextView sendContactText = (TextView) rootView.findViewById(id);
      if (sendContactText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new MediaEditorDialogPhotoEditorMenuBinding((FrameLayout) rootView, cancelButton,
          saveText, sendContactText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

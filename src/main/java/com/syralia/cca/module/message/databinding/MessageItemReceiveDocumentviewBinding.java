/*
 * Binds a layout whose views are inflated into an existing parent and gives typed access to two
 * ImageViews, file_fail_iv and file_pause_iv. inflate adds the layout's views to that parent and
 * binds the parent itself, so getRoot returns the container that was passed in. bind checks both
 * IDs in turn and throws if either is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

/**
 * {@link androidx.viewbinding.ViewBinding} Class for {@link com.syralia.cca.module.message.R.layout#message_item_receive_documentview}.
 */
public final class MessageItemReceiveDocumentviewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final android.view.View rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView fileFailIv;

  @androidx.annotation.NonNull
  public final android.widget.ImageView filePauseIv;

  private MessageItemReceiveDocumentviewBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull android.widget.ImageView fileFailIv,
      @androidx.annotation.NonNull android.widget.ImageView filePauseIv) {
    this.rootView = rootView;
    this.fileFailIv = fileFailIv;
    this.filePauseIv = filePauseIv;
  }

  @Override
  @androidx.annotation.NonNull
  public android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveDocumentviewBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent and then searches parent, so if parent already held a view with one of
    // these IDs, findViewById may return that earlier view instead of the one just added.
    inflater.inflate(R.layout.message_item_receive_documentview, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static MessageItemReceiveDocumentviewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Example: if file_fail_iv is found but file_pause_iv is not, id is R.id.file_pause_iv when
    // the exception message is built after the block.
    missingId: {
      id = R.id.file_fail_iv;
      android.widget.ImageView fileFailIv = rootView.findViewById(id);
      if (fileFailIv == null) {
        break missingId;
      }
      id = R.id.file_pause_iv;
      android.widget.ImageView filePauseIv = rootView.findViewById(id);
      if (filePauseIv == null) {
        break missingId;
      }
      return new MessageItemReceiveDocumentviewBinding(rootView, fileFailIv, filePauseIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

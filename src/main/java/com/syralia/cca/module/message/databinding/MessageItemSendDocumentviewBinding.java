/*
 * Binds the send-side document status views: a failure icon, a pause icon and a sending
 * ProgressBar. inflate adds R.layout.message_item_send_documentview to the parent it is given and
 * then binds on that parent, so the parent is the binding's root. bind resolves the three ids and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemSendDocumentviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView fileFailIv;

  @NonNull
  public final ImageView filePauseIv;

  @NonNull
  public final ProgressBar fileSendingIv;

  private MessageItemSendDocumentviewBinding(@NonNull View rootView, @NonNull ImageView fileFailIv,
      @NonNull ImageView filePauseIv, @NonNull ProgressBar fileSendingIv) {
    this.rootView = rootView;
    this.fileFailIv = fileFailIv;
    this.filePauseIv = filePauseIv;
    this.fileSendingIv = fileSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendDocumentviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before any inflating, because the layout's views must be attached
    // to some container for bind to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored. The content now sits under parent, and bind(parent) looks it
    // up there.
    inflater.inflate(R.layout.message_item_send_documentview, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageItemSendDocumentviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Order is file_fail_iv, file_pause_iv, file_sending_iv; with the pause icon and the
    // ProgressBar both absent, the message names file_pause_iv.
    missingId: {
      id = R.id.file_fail_iv;
      ImageView fileFailIv = rootView.findViewById(id);
      if (fileFailIv == null) {
        break missingId;
      }

      id = R.id.file_pause_iv;
      ImageView filePauseIv = rootView.findViewById(id);
      if (filePauseIv == null) {
        break missingId;
      }

      id = R.id.file_sending_iv;
      ProgressBar fileSendingIv = rootView.findViewById(id);
      if (fileSendingIv == null) {
        break missingId;
      }

      return new MessageItemSendDocumentviewBinding(rootView, fileFailIv, filePauseIv,
          fileSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

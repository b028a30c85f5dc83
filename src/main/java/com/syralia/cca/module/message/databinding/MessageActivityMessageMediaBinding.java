/*
 * Binds the message media layout to typed views under a ConstraintLayout root: a constraint Group,
 * three image buttons and a RecyclerView. inflate builds the tree and hands the root to bind,
 * which finds each child by id and builds the holder only when all five are present, reporting the
 * first missing id otherwise.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityMessageMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper, not a container; changing its visibility changes that of
   * the views it references.
   */
  @NonNull
  public final Group messageMediaBottomBar;

  @NonNull
  public final ImageButton messageMediaDelete;

  @NonNull
  public final ImageButton messageMediaDownload;

  @NonNull
  public final RecyclerView messageMediaList;

  @NonNull
  public final ImageButton messageMediaShard;

  private MessageActivityMessageMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group messageMediaBottomBar, @NonNull ImageButton messageMediaDelete,
      @NonNull ImageButton messageMediaDownload, @NonNull RecyclerView messageMediaList,
      @NonNull ImageButton messageMediaShard) {
    this.rootView = rootView;
    this.messageMediaBottomBar = messageMediaBottomBar;
    this.messageMediaDelete = messageMediaDelete;
    this.messageMediaDownload = messageMediaDownload;
    this.messageMediaList = messageMediaList;
    this.messageMediaShard = messageMediaShard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityMessageMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds with no parent and no attach, so root layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityMessageMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout root, not the parent; bind depends on that.
    View root = inflater.inflate(R.layout.message_activity_message_media, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityMessageMediaBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Checks run in field order; if message_media_list is absent, message_media_shard is never
      // searched and the error names message_media_list.
      id = R.id.message_media_bottom_bar;
      Group messageMediaBottomBar = rootView.findViewById(id);
      if (messageMediaBottomBar == null) {
        break missingId;
      }

      id = R.id.message_media_delete;
      ImageButton messageMediaDelete = rootView.findViewById(id);
      if (messageMediaDelete == null) {
        break missingId;
      }

      id = R.id.message_media_download;
      ImageButton messageMediaDownload = rootView.findViewById(id);
      if (messageMediaDownload == null) {
        break missingId;
      }

      id = R.id.message_media_list;
      RecyclerView messageMediaList = rootView.findViewById(id);
      if (messageMediaList == null) {
        break missingId;
      }

      id = R.id.message_media_shard;
      ImageButton messageMediaShard = rootView.findViewById(id);
      if (messageMediaShard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MessageActivityMessageMediaBinding((ConstraintLayout) rootView,
          messageMediaBottomBar, messageMediaDelete, messageMediaDownload, messageMediaList,
          messageMediaShard);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the message_activity_preview_grid_chat_album layout, whose LinearLayout root holds one
 * RecyclerView. inflate inflates the layout and calls bind. bind finds image_list_rv and returns
 * the binding, or throws naming that id when it is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityPreviewGridChatAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView imageListRv;

  private MessageActivityPreviewGridChatAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageListRv) {
    this.rootView = rootView;
    this.imageListRv = imageListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityPreviewGridChatAlbumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityPreviewGridChatAlbumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only supplies layout params. parent.addView below
    // runs only for attachToParent true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.message_activity_preview_grid_chat_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityPreviewGridChatAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_list_rv;
      RecyclerView imageListRv = (RecyclerView) rootView.findViewById(id);
      if (imageListRv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException after the child was found.
      return new MessageActivityPreviewGridChatAlbumBinding((LinearLayout) rootView, imageListRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the send-side emoji bubble: the emoji ImageView, its RelativeLayout parent, a failure icon
 * and a sending ProgressBar. inflate adds R.layout.message_item_send_emojiview directly to the
 * given parent and then binds on that parent, which becomes getRoot. bind resolves the four ids in
 * turn and stops with a NullPointerException at the first one it cannot find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemSendEmojiviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView emojiFailIv;

  @NonNull
  public final ImageView emojiIv;

  @NonNull
  public final RelativeLayout emojiParent;

  @NonNull
  public final ProgressBar emojiSendingIv;

  private MessageItemSendEmojiviewBinding(@NonNull View rootView, @NonNull ImageView emojiFailIv,
      @NonNull ImageView emojiIv, @NonNull RelativeLayout emojiParent,
      @NonNull ProgressBar emojiSendingIv) {
    this.rootView = rootView;
    this.emojiFailIv = emojiFailIv;
    this.emojiIv = emojiIv;
    this.emojiParent = emojiParent;
    this.emojiSendingIv = emojiSendingIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemSendEmojiviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is only an annotation; a null parent would otherwise give inflate no
    // container to attach the views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to the non-null parent, so the emoji views become its children, and
    // bind(parent) finds them there.
    inflater.inflate(R.layout.message_item_send_emojiview, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageItemSendEmojiviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The search covers rootView's whole subtree, so emoji_iv is found even when it sits inside
    // emoji_parent rather than directly under rootView.
    missingId: {
      id = R.id.emoji_fail_iv;
      ImageView emojiFailIv = rootView.findViewById(id);
      if (emojiFailIv == null) {
        break missingId;
      }

      id = R.id.emoji_iv;
      ImageView emojiIv = rootView.findViewById(id);
      if (emojiIv == null) {
        break missingId;
      }

      id = R.id.emoji_parent;
      RelativeLayout emojiParent = rootView.findViewById(id);
      if (emojiParent == null) {
        break missingId;
      }

      id = R.id.emoji_sending_iv;
      ProgressBar emojiSendingIv = rootView.findViewById(id);
      if (emojiSendingIv == null) {
        break missingId;
      }

      // All four lookups succeeded here; the binding keeps rootView uncast, so any container type
      // works as the root.
      return new MessageItemSendEmojiviewBinding(rootView, emojiFailIv, emojiIv, emojiParent,
          emojiSendingIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout rooted at a LinearLayout that holds an ItemSystemNoticeView and a TimestampView,
 * exposing both as final fields. inflate creates the tree and passes it to bind, which looks up
 * each child by id in turn and throws at the first one that is absent. As a result, a binding that
 * is returned always has both fields set.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.TimestampView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.components.conversation.ItemSystemNoticeView;

public final class MessageItemReceiveSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemSystemNoticeView systemNoticeView;

  @NonNull
  public final TimestampView timestampWrap;

  private MessageItemReceiveSystemBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSystemNoticeView systemNoticeView, @NonNull TimestampView timestampWrap) {
    this.rootView = rootView;
    this.systemNoticeView = systemNoticeView;
    this.timestampWrap = timestampWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemReceiveSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemReceiveSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // parent supplies only layout params here; the root is attached by the conditional call below,
    // which needs a non-null parent when attachToRoot is true.
    View root = inflater.inflate(R.layout.message_item_receive_system, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemReceiveSystemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the error names the view that
    // was actually missing.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.system_notice_view;
      ItemSystemNoticeView systemNoticeView = (ItemSystemNoticeView) rootView.findViewById(id);
      if (systemNoticeView == null) {
        break missingId;
      }

      id = R.id.timestamp_wrap;
      TimestampView timestampWrap = (TimestampView) rootView.findViewById(id);
      if (timestampWrap == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MessageItemReceiveSystemBinding((LinearLayout) rootView, systemNoticeView,
          timestampWrap);
    }
    // For example, if system_notice_view is found but timestamp_wrap is not, id still holds
    // R.id.timestamp_wrap, so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

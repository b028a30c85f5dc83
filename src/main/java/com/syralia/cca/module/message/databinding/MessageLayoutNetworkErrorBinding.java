/*
 * Binds message_layout_network_error, a layout whose only bound view is its LinearLayout root.
 * inflate inflates the layout and passes the root to bind. No child is looked up, so bind cannot
 * fail on a missing ID, only on a null root or one that is not a LinearLayout.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageLayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView and getRoot.
   */
  @NonNull
  public final LinearLayout messageNetworkErrorLayout;

  private MessageLayoutNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout messageNetworkErrorLayout) {
    this.rootView = rootView;
    this.messageNetworkErrorLayout = messageNetworkErrorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_layout_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutNetworkErrorBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored in both
    // fields; here it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout messageNetworkErrorLayout = (LinearLayout) rootView;

    return new MessageLayoutNetworkErrorBinding((LinearLayout) rootView,
        messageNetworkErrorLayout);
  }
}

/*
 * Binds the map peer item layout, rooted at a LinearLayout, to peer name and address text and to a
 * LinearLayout held as navigationBtn. Both inflate overloads funnel into bind. bind looks up the
 * three children in the order navigation button, address, name, and throws naming the first one
 * that is absent.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageItemMapPeerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view under R.id.navigation_btn must be that class or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final LinearLayout navigationBtn;

  @NonNull
  public final TextView peerAddrTv;

  @NonNull
  public final TextView peerNameTv;

  private MessageItemMapPeerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout navigationBtn, @NonNull TextView peerAddrTv,
      @NonNull TextView peerNameTv) {
    this.rootView = rootView;
    this.navigationBtn = navigationBtn;
    this.peerAddrTv = peerAddrTv;
    this.peerNameTv = peerNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMapPeerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMapPeerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attachment happens only through the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.message_item_map_peer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMapPeerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.navigation_btn;
      LinearLayout navigationBtn = rootView.findViewById(id);
      if (navigationBtn == null) {
        break missingId;
      }

      id = R.id.peer_addr_tv;
      TextView peerAddrTv = rootView.findViewById(id);
      if (peerAddrTv == null) {
        break missingId;
      }

      id = R.id.peer_name_tv;
      TextView peerNameTv = rootView.findViewById(id);
      if (peerNameTv == null) {
        break missingId;
      }

      // This root must be a LinearLayout, not a ConstraintLayout as in the other map items, or the
      // cast throws ClassCastException.
      return new MessageItemMapPeerBinding((LinearLayout) rootView, navigationBtn, peerAddrTv,
          peerNameTv);
    }
    // If peer_addr_tv and peer_name_tv are both absent, only peer_addr_tv is named, because the
    // block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

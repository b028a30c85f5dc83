/*
 * Binds the location item layout, a ShadowBackgroundView root, to typed fields for an address
 * text, a name text and an image. The inflate overloads build the tree and hand the root to bind,
 * which callers may also call with their own inflated root. bind requires all three children by ID
 * and reuses the root as locationParent. It constructs the binding only when nothing is missing.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageIncludeLocationItemBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final TextView locAddrTv;

  @NonNull
  public final ImageView locIv;

  @NonNull
  public final TextView locNameTv;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ShadowBackgroundView locationParent;

  private MessageIncludeLocationItemBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull TextView locAddrTv, @NonNull ImageView locIv, @NonNull TextView locNameTv,
      @NonNull ShadowBackgroundView locationParent) {
    this.rootView = rootView;
    this.locAddrTv = locAddrTv;
    this.locIv = locIv;
    this.locNameTv = locNameTv;
    this.locationParent = locationParent;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build the root's layout params. The next check attaches it, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_include_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeLocationItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each of the three lookups. A null result breaks to the throw carrying
    // the ID of the first missing view.
    missingId: {
      id = R.id.loc_addr_tv;
      TextView locAddrTv = rootView.findViewById(id);
      if (locAddrTv == null) {
        break missingId;
      }

      id = R.id.loc_iv;
      ImageView locIv = rootView.findViewById(id);
      if (locIv == null) {
        break missingId;
      }

      id = R.id.loc_name_tv;
      TextView locNameTv = rootView.findViewById(id);
      if (locNameTv == null) {
        break missingId;
      }

      // Comes from the root, so it needs no null check. The cast throws ClassCastException if the
      // root is not a ShadowBackgroundView.
      ShadowBackgroundView locationParent = (ShadowBackgroundView) rootView;

      return new MessageIncludeLocationItemBinding((ShadowBackgroundView) rootView, locAddrTv,
          locIv, locNameTv, locationParent);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

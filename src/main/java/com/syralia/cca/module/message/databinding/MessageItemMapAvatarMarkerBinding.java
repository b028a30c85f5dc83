/*
 * Wraps the map avatar marker layout, whose ConstraintLayout root holds a single CircleImageView.
 * inflate builds the tree from R.layout.message_item_map_avatar_marker and passes it to bind. bind
 * returns a binding only when the avatar view is found under its id, and throws otherwise.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.message.R;

public final class MessageItemMapAvatarMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarIv;

  private MessageItemMapAvatarMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMapAvatarMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMapAvatarMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. It is attached separately below, and attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_item_map_avatar_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMapAvatarMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      // The generic lookup casts to CircleImageView, so a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      CircleImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      return new MessageItemMapAvatarMarkerBinding((ConstraintLayout) rootView, avatarIv);
    }
    // id is assigned only once, so the reported name is always that of R.id.avatar_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the friends list item layout: a LinearLayout root with an avatar CircleImageView and a
 * name TextView. inflate creates the view tree and hands it to bind. bind finds both children by
 * id, avatar first, and returns a binding whose public fields need no null checks. If a view is
 * missing, it throws naming the first id it could not find.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentFriendsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView momentFriendsAvatar;

  @NonNull
  public final TextView momentFriendsName;

  private MomentFriendsItemBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView momentFriendsAvatar, @NonNull TextView momentFriendsName) {
    this.rootView = rootView;
    this.momentFriendsAvatar = momentFriendsAvatar;
    this.momentFriendsName = momentFriendsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moment_friends_item, parent, false);
    if (attachToParent) {
      // Runs only when the caller asked for attachment. A null parent here gives a
      // NullPointerException, since the annotation on parent does not stop true being passed with
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentFriendsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.moment_friends_avatar;
      CircleImageView momentFriendsAvatar = rootView.findViewById(id);
      if (momentFriendsAvatar == null) {
        break missingId;
      }

      // Reached only when the avatar was found, so a layout missing both views reports the avatar
      // id.
      id = R.id.moment_friends_name;
      TextView momentFriendsName = rootView.findViewById(id);
      if (momentFriendsName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound tree's root is not a LinearLayout.
      return new MomentFriendsItemBinding((LinearLayout) rootView, momentFriendsAvatar,
          momentFriendsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the moment_message_notification view tree: a ConstraintLayout with a message count text, a
 * nested message layout, an avatar and an arrow-style image. The inflate overloads inflate the
 * layout and call bind, which resolves children by ID and throws a NullPointerException naming the
 * first one not found. Two of the public fields name the same object, because momentMessageLayout
 * is the root itself while newMessageLayout is found by ID inside it.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.moment.R;

public final class MomentMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageNumTv;

  @NonNull
  public final ConstraintLayout momentMessageLayout;

  @NonNull
  public final ConstraintLayout newMessageLayout;

  @NonNull
  public final CircleImageView notificationAvatarIv;

  @NonNull
  public final ImageView toIv;

  private MomentMessageNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageNumTv, @NonNull ConstraintLayout momentMessageLayout,
      @NonNull ConstraintLayout newMessageLayout, @NonNull CircleImageView notificationAvatarIv,
      @NonNull ImageView toIv) {
    this.rootView = rootView;
    this.messageNumTv = messageNumTv;
    this.momentMessageLayout = momentMessageLayout;
    this.newMessageLayout = newMessageLayout;
    this.notificationAvatarIv = notificationAvatarIv;
    this.toIv = toIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attachToParent is set, the view is added to the parent
    // explicitly afterward, and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.moment_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentMessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the block with id set to the failing lookup's ID; the code after the block
    // turns that ID into its resource name for the exception text.
    missingId: {
      id = R.id.message_num_tv;
      TextView messageNumTv = rootView.findViewById(id);
      if (messageNumTv == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, so it cannot be missing and is the same object
      // as rootView.
      ConstraintLayout momentMessageLayout = (ConstraintLayout) rootView;

      // A second ConstraintLayout found by ID inside the root, separate from momentMessageLayout
      // above.
      id = R.id.new_message_layout;
      ConstraintLayout newMessageLayout = rootView.findViewById(id);
      if (newMessageLayout == null) {
        break missingId;
      }

      id = R.id.notification_avatar_iv;
      CircleImageView notificationAvatarIv = rootView.findViewById(id);
      if (notificationAvatarIv == null) {
        break missingId;
      }

      id = R.id.to_iv;
      ImageView toIv = rootView.findViewById(id);
      if (toIv == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; rootView and momentMessageLayout
      // receive the same instance.
      return new MomentMessageNotificationBinding((ConstraintLayout) rootView, messageNumTv,
          momentMessageLayout, newMessageLayout, notificationAvatarIv, toIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

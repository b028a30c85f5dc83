/*
 * Binds the moment_machine_head_view view tree, a ConstraintLayout with an avatar, a background
 * image, and description and nickname text views. The inflate overloads inflate the layout and
 * delegate to bind, which resolves each child by ID in declaration order and throws a
 * NullPointerException naming the first absent one. The binding exposes the root both through
 * getRoot and through the public constraintLayout field.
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

import com.syralia.cca.module.base.view.CircularImageView;
import com.syralia.cca.module.moment.R;

public final class MomentMachineHeadViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularImageView avatarIv;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nicknameTv;

  private MomentMachineHeadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImageView avatarIv, @NonNull ImageView backgroundIv,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView descTv,
      @NonNull TextView nicknameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.backgroundIv = backgroundIv;
    this.constraintLayout = constraintLayout;
    this.descTv = descTv;
    this.nicknameTv = nicknameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentMachineHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentMachineHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent affects only layout parameters; addView then
    // attaches it when attachToParent is true, and bind still receives the inflated root.
    View root = inflater.inflate(R.layout.moment_machine_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentMachineHeadViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each findViewById so the error message after the block reports the
    // view that was actually missing, for example background_iv when avatar_iv was found.
    missingId: {
      id = R.id.avatar_iv;
      CircularImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.background_iv;
      ImageView backgroundIv = rootView.findViewById(id);
      if (backgroundIv == null) {
        break missingId;
      }

      // Unlike the other fields, this is not a lookup: it is the root itself cast to
      // ConstraintLayout, so it needs no null check and leaves id unchanged.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so both constructor arguments refer to the
      // same ConstraintLayout.
      return new MomentMachineHeadViewBinding((ConstraintLayout) rootView, avatarIv, backgroundIv,
          constraintLayout, descTv, nicknameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

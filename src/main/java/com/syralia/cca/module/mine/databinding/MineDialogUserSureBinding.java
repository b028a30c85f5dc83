/*
 * Wraps the user-confirmation dialog layout: a CircleImageView avatar, cancel and sure TextViews
 * and a name TextView under a LinearLayout root. inflate creates the view and hands it to bind.
 * bind resolves the four children in order, and only when all are present does it build the
 * holder. Otherwise it throws with the name of the first missing id.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.CircleImageView;
import com.syralia.cca.module.mine.R;

public final class MineDialogUserSureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final TextView mineCancel;

  @NonNull
  public final TextView mineSure;

  @NonNull
  public final TextView nameTv;

  private MineDialogUserSureBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarIv, @NonNull TextView mineCancel, @NonNull TextView mineSure,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.mineCancel = mineCancel;
    this.mineSure = mineSure;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogUserSureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogUserSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false yields the layout root for bind. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mine_dialog_user_sure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogUserSureBinding bind(@NonNull View rootView) {
    int id;
    // Order is avatar, cancel, sure, name. The cast to CircleImageView means the avatar element
    // must be that custom view type, not a plain ImageView.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = (CircleImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.mine_cancel;
      TextView mineCancel = (TextView) rootView.findViewById(id);
      if (mineCancel == null) {
        break missingId;
      }

      id = R.id.mine_sure;
      TextView mineSure = (TextView) rootView.findViewById(id);
      if (mineSure == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the dialog layout must have one as its top element.
      return new MineDialogUserSureBinding((LinearLayout) rootView, avatarIv, mineCancel, mineSure,
          nameTv);
    }
    // Only a break above reaches here, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of mine_activity_invite_code: a background image, a button, an
 * edit text, a reward tip text and a toolbar. Instances are built only through bind. bind checks
 * the five ids in turn and either returns a binding over the LinearLayout root or throws a
 * NullPointerException naming the first id not found. The inflate overloads create the tree first
 * and then call bind.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityInviteCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView rewardTipTv;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, so the fields are always the non-null views that bind found.
   */
  private MineActivityInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull Button button, @NonNull EditText editText,
      @NonNull TextView rewardTipTv, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.background = background;
    this.button = button;
    this.editText = editText;
    this.rewardTipTv = rewardTipTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind was given, not a copy.
    return rootView;
  }

  @NonNull
  public static MineActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root comes back detached, and its layout_* attributes have no
    // params to become yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the addView below runs on it.
    View root = inflater.inflate(R.layout.mine_activity_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityInviteCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The lookup only requires some descendant of rootView with this id whose class matches
      // EditText; a mismatched class throws ClassCastException.
      id = R.id.editText;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.reward_tip_tv;
      TextView rewardTipTv = rootView.findViewById(id);
      if (rewardTipTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the inflated root has any other
      // type.
      return new MineActivityInviteCodeBinding((LinearLayout) rootView, background, button,
          editText, rewardTipTv, toolbar);
    }
    // Example: with reward_tip_tv missing, the first three lookups pass and the message names
    // reward_tip_tv in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the three child views of the change-nickname screen, a clear-text image, the nickname edit
 * field and a ToolbarView, under a LinearLayout root. inflate loads mine_activity_change_nick and
 * bind looks each view up by ID in order. The first lookup that returns null stops binding with a
 * NullPointerException naming that ID.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.mine.R;

public final class MineActivityChangeNickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mineChangeNickClearText;

  @NonNull
  public final EditText mineChangeNickEditNick;

  @NonNull
  public final ToolbarView toolbar;

  private MineActivityChangeNickBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mineChangeNickClearText, @NonNull EditText mineChangeNickEditNick,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.mineChangeNickClearText = mineChangeNickClearText;
    this.mineChangeNickEditNick = mineChangeNickEditNick;
    this.toolbar = toolbar;
  }

  /**
   * bind casts the root to LinearLayout, so a root of another type fails there with
   * ClassCastException.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityChangeNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityChangeNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.mine_activity_change_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityChangeNickBinding bind(@NonNull View rootView) {
    // Keeps the current lookup ID so the exception can name the one that was missing.
    int id;
    missingId: {
      id = R.id.mine_change_nick_clear_text;
      ImageView mineChangeNickClearText = rootView.findViewById(id);
      if (mineChangeNickClearText == null) {
        break missingId;
      }

      id = R.id.mine_change_nick_edit_nick;
      EditText mineChangeNickEditNick = rootView.findViewById(id);
      if (mineChangeNickEditNick == null) {
        break missingId;
      }

      // The shared toolbar ID resolves to whichever matching view findViewById finds first under
      // rootView.
      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view.
      return new MineActivityChangeNickBinding((LinearLayout) rootView, mineChangeNickClearText,
          mineChangeNickEditNick, toolbar);
    }
    // Any break above lands here, turning the last tried ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the change-background screen, a RelativeLayout root with a crop image view, a
 * rotate button and text controls. inflate loads mine_activity_change_mine_bg and passes the root
 * to bind. bind looks up the seven required views by ID in a fixed order and builds the instance
 * only when all are found. If a lookup returns null, it throws a NullPointerException naming the
 * first ID that was missing.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.components.CutImageView;

public final class MineActivityChangeMineBgBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mineChangeHintText;

  @NonNull
  public final RelativeLayout mineChangeMineBgBottomBar;

  @NonNull
  public final TextView mineChangeMineBgCancel;

  @NonNull
  public final TextView mineChangeMineBgComplete;

  @NonNull
  public final CutImageView mineChangeMineBgCutimageview;

  @NonNull
  public final TextView mineChangeMineBgReback;

  @NonNull
  public final ImageView mineChangeMineBgRotateButton;

  private MineActivityChangeMineBgBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mineChangeHintText, @NonNull RelativeLayout mineChangeMineBgBottomBar,
      @NonNull TextView mineChangeMineBgCancel, @NonNull TextView mineChangeMineBgComplete,
      @NonNull CutImageView mineChangeMineBgCutimageview, @NonNull TextView mineChangeMineBgReback,
      @NonNull ImageView mineChangeMineBgRotateButton) {
    this.rootView = rootView;
    this.mineChangeHintText = mineChangeHintText;
    this.mineChangeMineBgBottomBar = mineChangeMineBgBottomBar;
    this.mineChangeMineBgCancel = mineChangeMineBgCancel;
    this.mineChangeMineBgComplete = mineChangeMineBgComplete;
    this.mineChangeMineBgCutimageview = mineChangeMineBgCutimageview;
    this.mineChangeMineBgReback = mineChangeMineBgReback;
    this.mineChangeMineBgRotateButton = mineChangeMineBgRotateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityChangeMineBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityChangeMineBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params; parent must be
    // non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.mine_activity_change_mine_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, on the inflated layout root rather than the parent.
    return bind(root);
  }

  @NonNull
  public static MineActivityChangeMineBgBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the exception
    // below.
    missingId: {
      id = R.id.mine_change_hint_text;
      TextView mineChangeHintText = rootView.findViewById(id);
      if (mineChangeHintText == null) {
        break missingId;
      }

      id = R.id.mine_change_mine_bg_bottom_bar;
      RelativeLayout mineChangeMineBgBottomBar = rootView.findViewById(id);
      if (mineChangeMineBgBottomBar == null) {
        break missingId;
      }

      id = R.id.mine_change_mine_bg_cancel;
      TextView mineChangeMineBgCancel = rootView.findViewById(id);
      if (mineChangeMineBgCancel == null) {
        break missingId;
      }

      id = R.id.mine_change_mine_bg_complete;
      TextView mineChangeMineBgComplete = rootView.findViewById(id);
      if (mineChangeMineBgComplete == null) {
        break missingId;
      }

      id = R.id.mine_change_mine_bg_cutimageview;
      // findViewById infers the CutImageView type, so a view of another class under this ID fails
      // with ClassCastException rather than a null.
      CutImageView mineChangeMineBgCutimageview = rootView.findViewById(id);
      if (mineChangeMineBgCutimageview == null) {
        break missingId;
      }

      id = R.id.mine_change_mine_bg_reback;
      TextView mineChangeMineBgReback = rootView.findViewById(id);
      if (mineChangeMineBgReback == null) {
        break missingId;
      }

      id = R.id.mine_change_mine_bg_rotate_button;
      ImageView mineChangeMineBgRotateButton = rootView.findViewById(id);
      if (mineChangeMineBgRotateButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field is non-null.
      return new MineActivityChangeMineBgBinding((RelativeLayout) rootView, mineChangeHintText,
          mineChangeMineBgBottomBar, mineChangeMineBgCancel, mineChangeMineBgComplete,
          mineChangeMineBgCutimageview, mineChangeMineBgReback, mineChangeMineBgRotateButton);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

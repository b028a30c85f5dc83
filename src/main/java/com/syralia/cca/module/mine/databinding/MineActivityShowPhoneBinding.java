/*
 * Binds the mine_activity_show_phone layout: a TextView and a Button found by id under a
 * LinearLayout root. The inflate methods build the tree and pass it to bind. bind checks both
 * children before it constructs the object.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineActivityShowPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mineBindPhoneText;

  @NonNull
  public final Button mineChangePhoneButton;

  private MineActivityShowPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mineBindPhoneText, @NonNull Button mineChangePhoneButton) {
    this.rootView = rootView;
    this.mineBindPhoneText = mineBindPhoneText;
    this.mineChangePhoneButton = mineChangePhoneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityShowPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityShowPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always receives the layout root, never
    // the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mine_activity_show_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityShowPhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If neither view exists, only mine_bind_phone_text is reported, since it is looked up first.
    missingId: {
      id = R.id.mine_bind_phone_text;
      TextView mineBindPhoneText = rootView.findViewById(id);
      if (mineBindPhoneText == null) {
        break missingId;
      }

      id = R.id.mine_change_phone_button;
      Button mineChangePhoneButton = rootView.findViewById(id);
      if (mineChangePhoneButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MineActivityShowPhoneBinding((LinearLayout) rootView, mineBindPhoneText,
          mineChangePhoneButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

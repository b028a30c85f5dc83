/*
 * Binds the mine_password_input_text layout: a LinearLayout root with an EditText between two
 * ImageButtons. The inflate overloads inflate the layout, add it to a parent when asked, and pass
 * it to bind. bind finds mine_password_delete, mine_password_edit and mine_password_see_status in
 * order and throws naming the first one missing. It sets no input type, listeners or icons on
 * these views.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MinePasswordInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton minePasswordDelete;

  @NonNull
  public final EditText minePasswordEdit;

  /**
   * Shares the ImageButton type with minePasswordDelete, so only the ID tells the two apart.
   */
  @NonNull
  public final ImageButton minePasswordSeeStatus;

  private MinePasswordInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton minePasswordDelete, @NonNull EditText minePasswordEdit,
      @NonNull ImageButton minePasswordSeeStatus) {
    this.rootView = rootView;
    this.minePasswordDelete = minePasswordDelete;
    this.minePasswordEdit = minePasswordEdit;
    this.minePasswordSeeStatus = minePasswordSeeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePasswordInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinePasswordInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_password_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinePasswordInputTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If only mine_password_see_status is missing, the delete button and edit field are found
    // first and the message names mine_password_see_status.
    missingId: {
      id = R.id.mine_password_delete;
      ImageButton minePasswordDelete = rootView.findViewById(id);
      if (minePasswordDelete == null) {
        break missingId;
      }

      id = R.id.mine_password_edit;
      EditText minePasswordEdit = rootView.findViewById(id);
      if (minePasswordEdit == null) {
        break missingId;
      }

      id = R.id.mine_password_see_status;
      // The type check cannot catch the two button IDs being swapped in the layout, because both
      // fields are ImageButton; each field simply gets whichever button carries its ID.
      ImageButton minePasswordSeeStatus = rootView.findViewById(id);
      if (minePasswordSeeStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new MinePasswordInputTextBinding((LinearLayout) rootView, minePasswordDelete,
          minePasswordEdit, minePasswordSeeStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

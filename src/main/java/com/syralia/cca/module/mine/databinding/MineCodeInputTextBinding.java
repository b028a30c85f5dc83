/*
 * Binds the mine_code_input_text layout: an ImageButton, an EditText and a TextView under a
 * LinearLayout root. The inflate methods build the tree and pass it to bind, which can also be
 * given an existing tree, for instance one that is already attached. bind finds all three children
 * by id before it constructs the object, so none of the final fields is ever null.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineCodeInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton mineCodeDelete;

  @NonNull
  public final EditText mineCodeEdit;

  @NonNull
  public final TextView mineCountDownText;

  private MineCodeInputTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton mineCodeDelete, @NonNull EditText mineCodeEdit,
      @NonNull TextView mineCountDownText) {
    this.rootView = rootView;
    this.mineCodeDelete = mineCodeDelete;
    this.mineCodeEdit = mineCodeEdit;
    this.mineCountDownText = mineCountDownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCodeInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCodeInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, with attaching done by hand below. The root
    // therefore reaches bind even when it is being attached. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.mine_code_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCodeInputTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups go delete button, edit field, count-down text. If the edit field and the count-down
    // text are both missing, only mine_code_edit is named.
    missingId: {
      id = R.id.mine_code_delete;
      ImageButton mineCodeDelete = rootView.findViewById(id);
      if (mineCodeDelete == null) {
        break missingId;
      }

      id = R.id.mine_code_edit;
      EditText mineCodeEdit = rootView.findViewById(id);
      if (mineCodeEdit == null) {
        break missingId;
      }

      id = R.id.mine_count_down_text;
      TextView mineCountDownText = rootView.findViewById(id);
      if (mineCountDownText == null) {
        break missingId;
      }

      // The given root must be a LinearLayout or the cast throws ClassCastException.
      return new MineCodeInputTextBinding((LinearLayout) rootView, mineCodeDelete, mineCodeEdit,
          mineCountDownText);
    }
    // The id of the missing view becomes a resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

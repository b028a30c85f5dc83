/*
 * Binds the announcement edit layout, whose single required child is the content EditText: inflate
 * builds the tree, and bind finds that child by id before building the holder.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageActivityGroupAnnoucementEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText contentEdt;

  private MessageActivityGroupAnnoucementEditBinding(@NonNull LinearLayout rootView,
      @NonNull EditText contentEdt) {
    this.rootView = rootView;
    this.contentEdt = contentEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityGroupAnnoucementEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityGroupAnnoucementEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; a null parent, as the one-argument inflate
    // passes, means the root's own layout params are not applied.
    View root = inflater.inflate(R.layout.message_activity_group_annoucement_edit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityGroupAnnoucementEditBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.content_edt;
      // findViewById searches the root and its descendants and returns null when no view has the
      // id, which sends control to the error path.
      EditText contentEdt = rootView.findViewById(id);
      if (contentEdt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MessageActivityGroupAnnoucementEditBinding((LinearLayout) rootView, contentEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

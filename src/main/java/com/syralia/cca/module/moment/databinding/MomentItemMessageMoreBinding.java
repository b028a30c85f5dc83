/*
 * Wraps the moment_item_message_more layout, a ConstraintLayout root holding a text view and a
 * plain View. inflate builds the tree and passes its root to bind, which requires both views. bind
 * throws if either is absent and otherwise returns typed access to them and to the root.
 */
package com.syralia.cca.module.moment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.moment.R;

public final class MomentItemMessageMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView historyLookTv;

  @NonNull
  public final View historySplitLine;

  private MomentItemMessageMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView historyLookTv, @NonNull View historySplitLine) {
    this.rootView = rootView;
    this.historyLookTv = historyLookTv;
    this.historySplitLine = historySplitLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentItemMessageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unresolved, so the caller supplies
    // layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentItemMessageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, reaches bind. A requested attach
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.moment_item_message_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentItemMessageMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Looks up history_look_tv and then history_split_line. id is updated before each search, so a
    // break reports whichever view was missing first.
    missingId: {
      id = R.id.history_look_tv;
      TextView historyLookTv = rootView.findViewById(id);
      if (historyLookTv == null) {
        break missingId;
      }

      id = R.id.history_split_line;
      View historySplitLine = rootView.findViewById(id);
      if (historySplitLine == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other class throws ClassCastException
      // here.
      return new MomentItemMessageMoreBinding((ConstraintLayout) rootView, historyLookTv,
          historySplitLine);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout base_bottom_memu_dialog, a LinearLayout root with six required children: a cancel
 * Button, a TextView, a RecyclerView and a title row made of a LinearLayout, a View and a
 * TextView. inflate builds the tree and passes the root to bind, which finds each child by id in
 * order and builds the binding only when all six exist. Field names are camelCase forms of the
 * layout ids, e.g. cancelBtn for R.id.cancel_btn. The first missing child stops binding with a
 * NullPointerException naming its id.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseBottomMemuDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  /**
   * Despite its name this is a TextView, not a Button, and is looked up with R.id.delete.
   */
  @NonNull
  public final TextView delete;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView titleTv;

  private BaseBottomMemuDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull TextView delete, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout titleLayout, @NonNull View titleLine, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.delete = delete;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
    this.titleLine = titleLine;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseBottomMemuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBottomMemuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView attaches the root only when asked; with attachToParent true and a null parent it
    // throws.
    View root = inflater.inflate(R.layout.base_bottom_memu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBottomMemuDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // id tracks the current lookup, so a break names the missing view. Example: if cancel_btn,
    // delete and recyclerView resolve but title_layout does not, the message names title_layout
    // and the title_line and title_tv lookups never run.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BaseBottomMemuDialogBinding((LinearLayout) rootView, cancelBtn, delete,
          recyclerView, titleLayout, titleLine, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

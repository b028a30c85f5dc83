/*
 * Holds typed references to the eight views of the people_activity_approval_request layout, rooted
 * at a ConstraintLayout, including the contentEt text field and the contentCountTv, submitBt and
 * toolbar views. Either inflate method builds the tree and hands it to bind. bind resolves the
 * eight ids in declared order and throws a NullPointerException naming the first missing one. Only
 * after all eight are found does it call the private constructor, so every field of a built
 * binding is non-null.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

public final class PeopleActivityApprovalRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout businessFl;

  @NonNull
  public final View businessLine;

  @NonNull
  public final TextView businessTipTv;

  @NonNull
  public final TextView contentCountTv;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final FrameLayout detailFl;

  @NonNull
  public final TextView submitBt;

  @NonNull
  public final ToolbarView toolbar;

  private PeopleActivityApprovalRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout businessFl, @NonNull View businessLine,
      @NonNull TextView businessTipTv, @NonNull TextView contentCountTv,
      @NonNull EditText contentEt, @NonNull FrameLayout detailFl, @NonNull TextView submitBt,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.businessFl = businessFl;
    this.businessLine = businessLine;
    this.businessTipTv = businessTipTv;
    this.contentCountTv = contentCountTv;
    this.contentEt = contentEt;
    this.detailFl = detailFl;
    this.submitBt = submitBt;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleActivityApprovalRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; without a parent, the layout params on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityApprovalRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false, the parent, when given, is used only to create fitting layout
    // params; the view is attached on the next lines.
    View root = inflater.inflate(R.layout.people_activity_approval_request, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleActivityApprovalRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.businessFl;
      FrameLayout businessFl = rootView.findViewById(id);
      if (businessFl == null) {
        break missingId;
      }

      id = R.id.businessLine;
      View businessLine = rootView.findViewById(id);
      if (businessLine == null) {
        break missingId;
      }

      id = R.id.businessTipTv;
      TextView businessTipTv = rootView.findViewById(id);
      if (businessTipTv == null) {
        break missingId;
      }

      id = R.id.contentCountTv;
      TextView contentCountTv = rootView.findViewById(id);
      if (contentCountTv == null) {
        break missingId;
      }

      id = R.id.contentEt;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.detailFl;
      FrameLayout detailFl = rootView.findViewById(id);
      if (detailFl == null) {
        break missingId;
      }

      id = R.id.submitBt;
      TextView submitBt = rootView.findViewById(id);
      if (submitBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        // Reaching the constructor call means all eight lookups passed; any break skips it and
        // falls through to the throw.
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast fails with a ClassCastException, even
      // after all the id checks have passed.
      return new PeopleActivityApprovalRequestBinding((ConstraintLayout) rootView, businessFl,
          businessLine, businessTipTv, contentCountTv, contentEt, detailFl, submitBt, toolbar);
    }
    // The value left in id is the lookup that failed, and it is turned into its full resource name
    // so the message shows a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

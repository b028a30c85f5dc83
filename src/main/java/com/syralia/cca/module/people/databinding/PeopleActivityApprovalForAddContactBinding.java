/*
 * Holds typed references to the thirteen views of the people_activity_approval_for_add_contact
 * layout under its ConstraintLayout root. Both inflate methods build the view tree and pass its
 * root to bind. bind looks up each required id in field order and fails with a
 * NullPointerException that names the first id it cannot find. The constructor is private, so a
 * binding exists only after every lookup has succeeded, which is why the public fields can be
 * final and marked non-null.
 */
package com.syralia.cca.module.people.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.people.R;

public final class PeopleActivityApprovalForAddContactBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the layout's root class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptBt;

  @NonNull
  public final ShadowBackgroundView acceptWrap;

  @NonNull
  public final FrameLayout businessFl;

  @NonNull
  public final View businessLine;

  @NonNull
  public final TextView businessTipTv;

  @NonNull
  public final FrameLayout detailFl;

  @NonNull
  public final ConstraintLayout fromWrap;

  @NonNull
  public final ImageView groupAvatarIv;

  @NonNull
  public final TextView groupNameTv;

  @NonNull
  public final View line;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Stores the references without checking them, because bind has already confirmed that each one
   * is non-null.
   */
  private PeopleActivityApprovalForAddContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView acceptBt, @NonNull ShadowBackgroundView acceptWrap,
      @NonNull FrameLayout businessFl, @NonNull View businessLine,
      @NonNull TextView businessTipTv, @NonNull FrameLayout detailFl,
      @NonNull ConstraintLayout fromWrap, @NonNull ImageView groupAvatarIv,
      @NonNull TextView groupNameTv, @NonNull View line, @NonNull TextView reasonTv,
      @NonNull TextView tip, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.acceptBt = acceptBt;
    this.acceptWrap = acceptWrap;
    this.businessFl = businessFl;
    this.businessLine = businessLine;
    this.businessTipTv = businessTipTv;
    this.detailFl = detailFl;
    this.fromWrap = fromWrap;
    this.groupAvatarIv = groupAvatarIv;
    this.groupNameTv = groupNameTv;
    this.line = line;
    this.reasonTv = reasonTv;
    this.tip = tip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleActivityApprovalForAddContactBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is not attached anywhere, and LayoutInflater does not apply the
    // layout params from the root element of the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleActivityApprovalForAddContactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach set to false lets the inflater create layout
    // params suited to that parent; the view is added separately below.
    View root = inflater.inflate(R.layout.people_activity_approval_for_add_contact, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleActivityApprovalForAddContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.acceptBt;
      // findViewById searches rootView and all its descendants, so a view is found at any depth of
      // the layout.
      TextView acceptBt = rootView.findViewById(id);
      if (acceptBt == null) {
        break missingId;
      }

      id = R.id.acceptWrap;
      ShadowBackgroundView acceptWrap = rootView.findViewById(id);
      if (acceptWrap == null) {
        break missingId;
      }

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

      id = R.id.detailFl;
      FrameLayout detailFl = rootView.findViewById(id);
      if (detailFl == null) {
        break missingId;
      }

      id = R.id.fromWrap;
      ConstraintLayout fromWrap = rootView.findViewById(id);
      if (fromWrap == null) {
        break missingId;
      }

      id = R.id.groupAvatarIv;
      ImageView groupAvatarIv = rootView.findViewById(id);
      if (groupAvatarIv == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      TextView groupNameTv = rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.reasonTv;
      TextView reasonTv = rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checks run in field order, so when several views are missing only the first is reported;
      // for example, with tip and toolbar both absent, the message names tip.
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // If the given root is not a ConstraintLayout, this cast fails with a ClassCastException.
      return new PeopleActivityApprovalForAddContactBinding((ConstraintLayout) rootView, acceptBt,
          acceptWrap, businessFl, businessLine, businessTipTv, detailFl, fromWrap, groupAvatarIv,
          groupNameTv, line, reasonTv, tip, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the moment_tab_notification view tree: two tab labels, each with a matching notice-count
 * text view, plus two plain View reference fields. The inflate overloads inflate the layout and
 * hand the root to bind, which looks up all six children by ID and stops at the first that is
 * null. A missing child ends in a NullPointerException naming its resource, so a layout change
 * that drops one of these IDs fails as soon as the view is bound. getRoot returns the
 * ConstraintLayout root.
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

public final class MomentTabNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTabCommunity;

  @NonNull
  public final TextView tvTabCommunityNoticeNum;

  @NonNull
  public final TextView tvTabMachine;

  @NonNull
  public final TextView tvTabMachineNoticeNum;

  /**
   * Typed as plain View, so callers get only the base View API on these two fields without
   * casting.
   */
  @NonNull
  public final View vCommunityReferenceField;

  @NonNull
  public final View vMachineReferenceField;

  private MomentTabNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTabCommunity, @NonNull TextView tvTabCommunityNoticeNum,
      @NonNull TextView tvTabMachine, @NonNull TextView tvTabMachineNoticeNum,
      @NonNull View vCommunityReferenceField, @NonNull View vMachineReferenceField) {
    this.rootView = rootView;
    this.tvTabCommunity = tvTabCommunity;
    this.tvTabCommunityNoticeNum = tvTabCommunityNoticeNum;
    this.tvTabMachine = tvTabMachine;
    this.tvTabMachineNoticeNum = tvTabMachineNoticeNum;
    this.vCommunityReferenceField = vCommunityReferenceField;
    this.vMachineReferenceField = vMachineReferenceField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MomentTabNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentTabNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed for layout parameters only; attachToRoot stays false and
    // addView attaches explicitly, so bind receives the inflated view and not the parent.
    View root = inflater.inflate(R.layout.moment_tab_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentTabNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; id is updated first each time, so if for example
    // tv_tab_machine_notice_num is absent, the first three succeed and the message names
    // tv_tab_machine_notice_num.
    missingId: {
      id = R.id.tv_tab_community;
      TextView tvTabCommunity = rootView.findViewById(id);
      if (tvTabCommunity == null) {
        break missingId;
      }

      id = R.id.tv_tab_community_notice_num;
      TextView tvTabCommunityNoticeNum = rootView.findViewById(id);
      if (tvTabCommunityNoticeNum == null) {
        break missingId;
      }

      id = R.id.tv_tab_machine;
      TextView tvTabMachine = rootView.findViewById(id);
      if (tvTabMachine == null) {
        break missingId;
      }

      id = R.id.tv_tab_machine_notice_num;
      TextView tvTabMachineNoticeNum = rootView.findViewById(id);
      if (tvTabMachineNoticeNum == null) {
        break missingId;
      }

      // Found as plain View, so any view type with this ID satisfies the lookup.
      id = R.id.v_community_reference_field;
      View vCommunityReferenceField = rootView.findViewById(id);
      if (vCommunityReferenceField == null) {
        break missingId;
      }

      id = R.id.v_machine_reference_field;
      View vMachineReferenceField = rootView.findViewById(id);
      if (vMachineReferenceField == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; the cast throws ClassCastException for any other root
      // type.
      return new MomentTabNotificationBinding((ConstraintLayout) rootView, tvTabCommunity,
          tvTabCommunityNoticeNum, tvTabMachine, tvTabMachineNoticeNum, vCommunityReferenceField,
          vMachineReferenceField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the base_dialog_shard_car layout: a LinearLayout root with a Button, a
 * RecyclerView, two ImageViews and a ConstraintLayout. inflate builds the tree and delegates to
 * bind. bind looks up the five children by id in a fixed order and throws a NullPointerException
 * naming the first one missing. Otherwise it returns a holder with every field set. The binding
 * only stores references and configures none of the views.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseDialogShardCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button baseDialogCanelButton;

  /**
   * Only the reference is kept. The binding sets no adapter, so whoever uses it must supply one
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView baseDialogShardList;

  @NonNull
  public final ImageView maskIv;

  @NonNull
  public final ConstraintLayout moreItemLayout;

  @NonNull
  public final ImageView reportIv;

  private BaseDialogShardCarBinding(@NonNull LinearLayout rootView,
      @NonNull Button baseDialogCanelButton, @NonNull RecyclerView baseDialogShardList,
      @NonNull ImageView maskIv, @NonNull ConstraintLayout moreItemLayout,
      @NonNull ImageView reportIv) {
    this.rootView = rootView;
    this.baseDialogCanelButton = baseDialogCanelButton;
    this.baseDialogShardList = baseDialogShardList;
    this.maskIv = maskIv;
    this.moreItemLayout = moreItemLayout;
    this.reportIv = reportIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogShardCarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached and the caller must place getRoot()
    // in a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogShardCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only shapes layout parameters.
    // Attaching happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.base_dialog_shard_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogShardCarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Lookups run base_dialog_canel_button, base_dialog_shard_list, mask_iv, more_item_layout,
    // report_iv. If mask_iv and report_iv are both missing, the message names only mask_iv.
    missingId: {
      id = R.id.base_dialog_canel_button;
      Button baseDialogCanelButton = rootView.findViewById(id);
      if (baseDialogCanelButton == null) {
        break missingId;
      }

      id = R.id.base_dialog_shard_list;
      RecyclerView baseDialogShardList = rootView.findViewById(id);
      if (baseDialogShardList == null) {
        break missingId;
      }

      id = R.id.mask_iv;
      ImageView maskIv = rootView.findViewById(id);
      if (maskIv == null) {
        break missingId;
      }

      id = R.id.more_item_layout;
      ConstraintLayout moreItemLayout = rootView.findViewById(id);
      if (moreItemLayout == null) {
        break missingId;
      }

      id = R.id.report_iv;
      ImageView reportIv = rootView.findViewById(id);
      if (reportIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new BaseDialogShardCarBinding((LinearLayout) rootView, baseDialogCanelButton,
          baseDialogShardList, maskIv, moreItemLayout, reportIv);
    }
    // getResourceName converts the id left by the break into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

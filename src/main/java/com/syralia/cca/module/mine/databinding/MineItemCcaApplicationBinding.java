/*
 * Binds the mine_item_cca_application layout, a FrameLayout root, to 13 typed children: ten
 * TextViews, an ImageView, a plain View and a FrameLayout. inflate builds the tree from the layout
 * and passes its root to bind. bind looks up each child by id in alphabetical order and builds the
 * binding only when all are present. Four TextViews pair a *TipsTv with a *Tv of the same stem,
 * for ccaName, phone, role and yourName.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineItemCcaApplicationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ccaNameTipsTv;

  @NonNull
  public final TextView ccaNameTv;

  @NonNull
  public final ImageView circleIv;

  /**
   * Typed as plain View, so any view type under this id passes bind without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * A FrameLayout separate from the root, found by its own id; only the root is exposed through
   * getRoot.
   */
  @NonNull
  public final FrameLayout nameContainerFl;

  @NonNull
  public final TextView phoneTipsTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView roleTipsTv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView yourNameTipsTv;

  @NonNull
  public final TextView yourNameTv;

  /**
   * Positional arguments in the same order as bind's lookups. Ten of them are TextViews, so a swap
   * compiles but wires text to the wrong field.
   */
  private MineItemCcaApplicationBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ccaNameTipsTv, @NonNull TextView ccaNameTv, @NonNull ImageView circleIv,
      @NonNull View divider, @NonNull FrameLayout nameContainerFl, @NonNull TextView phoneTipsTv,
      @NonNull TextView phoneTv, @NonNull TextView roleTipsTv, @NonNull TextView roleTv,
      @NonNull TextView timeTv, @NonNull TextView titleTv, @NonNull TextView yourNameTipsTv,
      @NonNull TextView yourNameTv) {
    this.rootView = rootView;
    this.ccaNameTipsTv = ccaNameTipsTv;
    this.ccaNameTv = ccaNameTv;
    this.circleIv = circleIv;
    this.divider = divider;
    this.nameContainerFl = nameContainerFl;
    this.phoneTipsTv = phoneTipsTv;
    this.phoneTv = phoneTv;
    this.roleTipsTv = roleTipsTv;
    this.roleTv = roleTv;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
    this.yourNameTipsTv = yourNameTipsTv;
    this.yourNameTv = yourNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemCcaApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the layout_ attributes of the root tag until the caller
    // adds the root with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemCcaApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding is done by hand below, so attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_item_cca_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemCcaApplicationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the failing id in it. For example, if
      // ccaNameTipsTv and ccaNameTv exist but circleIv does not, id ends as R.id.circleIv.
      id = R.id.ccaNameTipsTv;
      TextView ccaNameTipsTv = (TextView) rootView.findViewById(id);
      if (ccaNameTipsTv == null) {
        break missingId;
      }

      id = R.id.ccaNameTv;
      TextView ccaNameTv = (TextView) rootView.findViewById(id);
      if (ccaNameTv == null) {
        break missingId;
      }

      id = R.id.circleIv;
      // The cast throws ClassCastException, not the missing-view error, if this id sits on a view
      // that is not an ImageView.
      ImageView circleIv = (ImageView) rootView.findViewById(id);
      if (circleIv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameContainerFl;
      FrameLayout nameContainerFl = (FrameLayout) rootView.findViewById(id);
      if (nameContainerFl == null) {
        break missingId;
      }

      id = R.id.phoneTipsTv;
      TextView phoneTipsTv = (TextView) rootView.findViewById(id);
      if (phoneTipsTv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = (TextView) rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.roleTipsTv;
      TextView roleTipsTv = (TextView) rootView.findViewById(id);
      if (roleTipsTv == null) {
        break missingId;
      }

      id = R.id.roleTv;
      TextView roleTv = (TextView) rootView.findViewById(id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = (TextView) rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.yourNameTipsTv;
      TextView yourNameTipsTv = (TextView) rootView.findViewById(id);
      if (yourNameTipsTv == null) {
        break missingId;
      }

      id = R.id.yourNameTv;
      TextView yourNameTv = (TextView) rootView.findViewById(id);
      if (yourNameTv == null) {
        break missingId;
      }

      // The root is cast only after all 13 lookups succeed, so a root that is not a FrameLayout
      // surfaces here as ClassCastException.
      return new MineItemCcaApplicationBinding((FrameLayout) rootView, ccaNameTipsTv, ccaNameTv,
          circleIv, divider, nameContainerFl, phoneTipsTv, phoneTv, roleTipsTv, roleTv, timeTv,
          titleTv, yourNameTipsTv, yourNameTv);
    }
    // The message gives the full package:id/name resource name of the first missing view, e.g.
    // ending in id/circleIv in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mine_activity_user_qrcode layout under a ConstraintLayout root: a BusinessCardView, a
 * nested ConstraintLayout, an ImageView and a TextView. The inflate methods build the tree and
 * pass it to bind, and bind can also be called on an existing tree. bind looks up all four
 * children by id and constructs the object only when none is missing.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.mvvm.ui.view.BusinessCardView;

public final class MineActivityUserQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ids mix styles: businessCardView and qrcodeIv are used as written, while card_iv and
   * tips_tv become cardIv and tipsTv.
   */
  @NonNull
  public final BusinessCardView businessCardView;

  /**
   * Typed as a ConstraintLayout to match the view found under card_iv.
   */
  @NonNull
  public final ConstraintLayout cardIv;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final TextView tipsTv;

  private MineActivityUserQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BusinessCardView businessCardView, @NonNull ConstraintLayout cardIv,
      @NonNull ImageView qrcodeIv, @NonNull TextView tipsTv) {
    this.rootView = rootView;
    this.businessCardView = businessCardView;
    this.cardIv = cardIv;
    this.qrcodeIv = qrcodeIv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; addView below attaches the root when asked. A true
    // flag with a null parent fails at that call.
    View root = inflater.inflate(R.layout.mine_activity_user_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityUserQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order of lookup is businessCardView, card_iv, qrcodeIv, tips_tv, and the first missing one
    // is reported.
    missingId: {
      id = R.id.businessCardView;
      BusinessCardView businessCardView = rootView.findViewById(id);
      if (businessCardView == null) {
        break missingId;
      }

      id = R.id.card_iv;
      ConstraintLayout cardIv = rootView.findViewById(id);
      if (cardIv == null) {
        break missingId;
      }

      id = R.id.qrcodeIv;
      ImageView qrcodeIv = rootView.findViewById(id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new MineActivityUserQrcodeBinding((ConstraintLayout) rootView, businessCardView,
          cardIv, qrcodeIv, tipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

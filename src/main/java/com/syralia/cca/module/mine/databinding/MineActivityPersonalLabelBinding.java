/*
 * Gives typed references to the mine_activity_personal_label layout: a ConstraintLayout root
 * holding a TextView, a RecyclerView, a MagicIndicator, a ViewPager2 and three plain Views. Both
 * inflate overloads route into bind. bind resolves the seven children in field order, stops at the
 * first ID not found and reports it by resource name; otherwise it constructs the immutable
 * holder. Linking mineLabelTab to mineLabelVp or filling mineLabelFlowRl is left to the caller,
 * since nothing here touches adapters or listeners.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.syralia.cca.module.mine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MineActivityPersonalLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mineLabelConfirm;

  /**
   * mineLabelConfirmLine, mineLabelTabLine and mineLabelTopLine are declared as plain View, so
   * bind applies no cast and any view type with those IDs is accepted.
   */
  @NonNull
  public final View mineLabelConfirmLine;

  @NonNull
  public final RecyclerView mineLabelFlowRl;

  /**
   * bind casts to MagicIndicator, so the view with ID mine_label_tab must be that class or a
   * subclass.
   */
  @NonNull
  public final MagicIndicator mineLabelTab;

  @NonNull
  public final View mineLabelTabLine;

  @NonNull
  public final View mineLabelTopLine;

  @NonNull
  public final ViewPager2 mineLabelVp;

  /**
   * Only bind calls this, after all seven lookups returned non-null.
   */
  private MineActivityPersonalLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mineLabelConfirm, @NonNull View mineLabelConfirmLine,
      @NonNull RecyclerView mineLabelFlowRl, @NonNull MagicIndicator mineLabelTab,
      @NonNull View mineLabelTabLine, @NonNull View mineLabelTopLine,
      @NonNull ViewPager2 mineLabelVp) {
    this.rootView = rootView;
    this.mineLabelConfirm = mineLabelConfirm;
    this.mineLabelConfirmLine = mineLabelConfirmLine;
    this.mineLabelFlowRl = mineLabelFlowRl;
    this.mineLabelTab = mineLabelTab;
    this.mineLabelTabLine = mineLabelTabLine;
    this.mineLabelTopLine = mineLabelTopLine;
    this.mineLabelVp = mineLabelVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityPersonalLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityPersonalLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the ConstraintLayout root itself, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.mine_activity_personal_label, parent, false);
    // A true attachToParent with a null parent would fail at this addView call, so callers pairing
    // them must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityPersonalLabelBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so the error path below knows which ID failed.
    int id;
    // Breaking out of this labeled block skips the constructor, so a holder is never built with a
    // null field.
    missingId: {
      id = R.id.mine_label_confirm;
      TextView mineLabelConfirm = (TextView) rootView.findViewById(id);
      if (mineLabelConfirm == null) {
        break missingId;
      }

      id = R.id.mine_label_confirm_line;
      // No cast here, matching the View-typed field.
      View mineLabelConfirmLine = rootView.findViewById(id);
      if (mineLabelConfirmLine == null) {
        break missingId;
      }

      id = R.id.mine_label_flow_rl;
      // Throws ClassCastException if mine_label_flow_rl is not a RecyclerView.
      RecyclerView mineLabelFlowRl = (RecyclerView) rootView.findViewById(id);
      if (mineLabelFlowRl == null) {
        break missingId;
      }

      id = R.id.mine_label_tab;
      MagicIndicator mineLabelTab = (MagicIndicator) rootView.findViewById(id);
      if (mineLabelTab == null) {
        break missingId;
      }

      id = R.id.mine_label_tab_line;
      View mineLabelTabLine = rootView.findViewById(id);
      if (mineLabelTabLine == null) {
        break missingId;
      }

      id = R.id.mine_label_top_line;
      View mineLabelTopLine = rootView.findViewById(id);
      if (mineLabelTopLine == null) {
        break missingId;
      }

      id = R.id.mine_label_vp;
      ViewPager2 mineLabelVp = (ViewPager2) rootView.findViewById(id);
      if (mineLabelVp == null) {
        break missingId;
      }

      // The root cast requires the bound tree to start with a ConstraintLayout.
      return new MineActivityPersonalLabelBinding((ConstraintLayout) rootView, mineLabelConfirm,
          mineLabelConfirmLine, mineLabelFlowRl, mineLabelTab, mineLabelTabLine, mineLabelTopLine,
          mineLabelVp);
    }
    // getResourceName produces the readable package:id/name form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

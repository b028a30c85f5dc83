/*
 * Binds the mine_layout_item_label_detail_item layout, whose LinearLayout root doubles as
 * mineLabelDetailContainer and holds one required TextView. The inflate overloads inflate the
 * layout, optionally attach it, and call bind. bind casts the root and finds mine_label_title_tv,
 * throwing with that ID's name if the TextView is absent.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineLayoutItemLabelDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, so adding views here adds them to the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout mineLabelDetailContainer;

  @NonNull
  public final TextView mineLabelTitleTv;

  private MineLayoutItemLabelDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mineLabelDetailContainer, @NonNull TextView mineLabelTitleTv) {
    this.rootView = rootView;
    this.mineLabelDetailContainer = mineLabelDetailContainer;
    this.mineLabelTitleTv = mineLabelTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLayoutItemLabelDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLayoutItemLabelDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.mine_layout_item_label_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLayoutItemLabelDetailItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taking the root as the container needs no lookup, so mine_label_title_tv is the only ID
      // that can be reported. A root that is not a LinearLayout throws ClassCastException here
      // first.
      LinearLayout mineLabelDetailContainer = (LinearLayout) rootView;

      id = R.id.mine_label_title_tv;
      // findViewById searches within this root only, so the same ID used in other item layouts
      // does not clash.
      TextView mineLabelTitleTv = rootView.findViewById(id);
      if (mineLabelTitleTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the container.
      return new MineLayoutItemLabelDetailItemBinding((LinearLayout) rootView,
          mineLabelDetailContainer, mineLabelTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

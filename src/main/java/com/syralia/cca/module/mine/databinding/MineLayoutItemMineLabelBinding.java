/*
 * Binds the mine_layout_item_mine_label layout: a LinearLayout root with two ImageViews, a nested
 * LinearLayout container and a title TextView. The inflate overloads inflate the layout,
 * optionally attach it, then call bind. bind finds mine_label_add_iv, mine_label_arrow_iv,
 * mine_label_detail_container and mine_label_title_tv in that order, throwing at the first one
 * absent.
 */
package com.syralia.cca.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.mine.R;

public final class MineLayoutItemMineLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mineLabelAddIv;

  @NonNull
  public final ImageView mineLabelArrowIv;

  /**
   * Found by lookup under its own ID, unlike the label detail item binding, where the container is
   * the root itself.
   */
  @NonNull
  public final LinearLayout mineLabelDetailContainer;

  @NonNull
  public final TextView mineLabelTitleTv;

  private MineLayoutItemMineLabelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mineLabelAddIv, @NonNull ImageView mineLabelArrowIv,
      @NonNull LinearLayout mineLabelDetailContainer, @NonNull TextView mineLabelTitleTv) {
    this.rootView = rootView;
    this.mineLabelAddIv = mineLabelAddIv;
    this.mineLabelArrowIv = mineLabelArrowIv;
    this.mineLabelDetailContainer = mineLabelDetailContainer;
    this.mineLabelTitleTv = mineLabelTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLayoutItemMineLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLayoutItemMineLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.mine_layout_item_mine_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLayoutItemMineLabelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order decides the message. With both mine_label_arrow_iv and mine_label_title_tv missing, id
    // is R.id.mine_label_arrow_iv at the break, and only that ID is reported.
    missingId: {
      id = R.id.mine_label_add_iv;
      ImageView mineLabelAddIv = rootView.findViewById(id);
      if (mineLabelAddIv == null) {
        break missingId;
      }

      id = R.id.mine_label_arrow_iv;
      ImageView mineLabelArrowIv = rootView.findViewById(id);
      if (mineLabelArrowIv == null) {
        break missingId;
      }

      id = R.id.mine_label_detail_container;
      // findViewById returns a generic type, so a view under this ID that is not a LinearLayout
      // throws ClassCastException here rather than the missing-ID exception.
      LinearLayout mineLabelDetailContainer = rootView.findViewById(id);
      if (mineLabelDetailContainer == null) {
        break missingId;
      }

      id = R.id.mine_label_title_tv;
      TextView mineLabelTitleTv = rootView.findViewById(id);
      if (mineLabelTitleTv == null) {
        break missingId;
      }

      // All four children are confirmed non-null before the root is cast and the binding is built.
      return new MineLayoutItemMineLabelBinding((LinearLayout) rootView, mineLabelAddIv,
          mineLabelArrowIv, mineLabelDetailContainer, mineLabelTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

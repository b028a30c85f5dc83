/*
 * Binds a delete icon and a tip text that are inflated straight into a caller-supplied parent
 * rather than under a root of their own. The only inflate overload adds the layout's content to
 * the parent and then binds the parent itself. As a result getRoot returns that parent, and
 * lookups search the parent's whole subtree.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseViewDeleteBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind; on the inflate path that
   * is the parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView baseIvDelete;

  @NonNull
  public final TextView baseTvTip;

  private BaseViewDeleteBinding(@NonNull View rootView, @NonNull ImageView baseIvDelete,
      @NonNull TextView baseTvTip) {
    this.rootView = rootView;
    this.baseIvDelete = baseIvDelete;
    this.baseTvTip = baseTvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's content is added to it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated content to the
    // parent.
    inflater.inflate(R.layout.base_view_delete, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseViewDeleteBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.base_iv_delete;
      ImageView baseIvDelete = rootView.findViewById(id);
      if (baseIvDelete == null) {
        break missingId;
      }

      id = R.id.base_tv_tip;
      TextView baseTvTip = rootView.findViewById(id);
      if (baseTvTip == null) {
        break missingId;
      }

      // There is no cast here, so any View type is accepted as the root.
      return new BaseViewDeleteBinding(rootView, baseIvDelete, baseTvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the empty/failed state layout to typed fields. It has a LinearLayout root with one
 * ImageView and one TextView. inflate builds the tree and hands it to bind. bind finds both
 * children by id and throws on the first missing one, so a returned binding always has both set.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseEmptyFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sourceIv;

  @NonNull
  public final TextView sourceTv;

  private BaseEmptyFailedBinding(@NonNull LinearLayout rootView, @NonNull ImageView sourceIv,
      @NonNull TextView sourceTv) {
    this.rootView = rootView;
    this.sourceIv = sourceIv;
    this.sourceTv = sourceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseEmptyFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseEmptyFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false yields the layout root with the parent's layout
    // params.
    View root = inflater.inflate(R.layout.base_empty_failed, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseEmptyFailedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // sourceIv is looked up before sourceTv; when both are missing the message names sourceIv.
    missingId: {
      id = R.id.sourceIv;
      ImageView sourceIv = rootView.findViewById(id);
      if (sourceIv == null) {
        break missingId;
      }

      id = R.id.sourceTv;
      TextView sourceTv = rootView.findViewById(id);
      if (sourceTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new BaseEmptyFailedBinding((LinearLayout) rootView, sourceIv, sourceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

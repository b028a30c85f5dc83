/*
 * Binds the base_activity_download_transfer layout to typed references for its LinearLayout root
 * and four TextViews. Callers either inflate the layout through one of the inflate overloads or
 * pass an existing view to bind. Both paths end in bind, which looks up each required ID in turn
 * and builds the binding only when all of them are present.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseActivityDownloadTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickToDownloadTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final TextView formatTv;

  private BaseActivityDownloadTransferBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickToDownloadTv, @NonNull TextView fileNameTv,
      @NonNull TextView fileSizeTv, @NonNull TextView formatTv) {
    this.rootView = rootView;
    this.clickToDownloadTv = clickToDownloadTv;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.formatTv = formatTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityDownloadTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityDownloadTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching happens separately below, so
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.base_activity_download_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityDownloadTransferBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being checked, so after a break it names the first view
    // that was missing.
    int id;
    missingId: {
      id = R.id.click_to_download_tv;
      TextView clickToDownloadTv = rootView.findViewById(id);
      if (clickToDownloadTv == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.format_tv;
      TextView formatTv = rootView.findViewById(id);
      if (formatTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new BaseActivityDownloadTransferBinding((LinearLayout) rootView, clickToDownloadTv,
          fileNameTv, fileSizeTv, formatTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

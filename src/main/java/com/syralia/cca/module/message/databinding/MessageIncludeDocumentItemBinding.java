/*
 * Gives typed access to the document item layout. Its root is a ShadowBackgroundView holding a
 * file name, a file type icon and label, and a progress bar with its text. The inflate overloads
 * create the tree and delegate to bind; bind also works on a root inflated by the caller. bind
 * resolves five children by ID, uses the root itself as fileParent, and builds the instance only
 * after every lookup succeeds. Otherwise it throws with the first ID it failed to find.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ShadowBackgroundView;
import com.syralia.cca.module.message.R;

public final class MessageIncludeDocumentItemBinding implements ViewBinding {
  @NonNull
  private final ShadowBackgroundView rootView;

  @NonNull
  public final TextView fileNameTv;

  /**
   * Same object as the root from getRoot, exposed under a layout-specific name.
   */
  @NonNull
  public final ShadowBackgroundView fileParent;

  /**
   * Typed as ProgressBar, so a different view type under this ID fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final ProgressBar fileProgressPb;

  @NonNull
  public final TextView fileProgressTv;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final TextView fileTypeTv;

  private MessageIncludeDocumentItemBinding(@NonNull ShadowBackgroundView rootView,
      @NonNull TextView fileNameTv, @NonNull ShadowBackgroundView fileParent,
      @NonNull ProgressBar fileProgressPb, @NonNull TextView fileProgressTv,
      @NonNull ImageView fileTypeIv, @NonNull TextView fileTypeTv) {
    this.rootView = rootView;
    this.fileNameTv = fileNameTv;
    this.fileParent = fileParent;
    this.fileProgressPb = fileProgressPb;
    this.fileProgressTv = fileProgressTv;
    this.fileTypeIv = fileTypeIv;
    this.fileTypeTv = fileTypeTv;
  }

  @Override
  @NonNull
  public ShadowBackgroundView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIncludeDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIncludeDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent shape layout params while attachment is
    // decided below. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.message_include_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIncludeDocumentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is file_name_tv, then the root cast, then file_progress_pb, file_progress_tv,
    // file_type_iv, file_type_tv. id is updated before every lookup, so a break reports the
    // earliest missing ID.
    missingId: {
      id = R.id.file_name_tv;
      TextView fileNameTv = rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      // No lookup is needed for the root, so there is no null check. id still holds file_name_tv's
      // ID here, but a failed cast throws ClassCastException instead of breaking.
      ShadowBackgroundView fileParent = (ShadowBackgroundView) rootView;

      id = R.id.file_progress_pb;
      ProgressBar fileProgressPb = rootView.findViewById(id);
      if (fileProgressPb == null) {
        break missingId;
      }

      id = R.id.file_progress_tv;
      TextView fileProgressTv = rootView.findViewById(id);
      if (fileProgressTv == null) {
        break missingId;
      }

      id = R.id.file_type_iv;
      ImageView fileTypeIv = rootView.findViewById(id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTv = rootView.findViewById(id);
      if (fileTypeTv == null) {
        break missingId;
      }

      return new MessageIncludeDocumentItemBinding((ShadowBackgroundView) rootView, fileNameTv,
          fileParent, fileProgressPb, fileProgressTv, fileTypeIv, fileTypeTv);
    }
    // Reached only through a break. getResourceName expands the ID into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the message_activity_no_support_file layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind finds each required child by id
 * and builds the instance, and it can also be called on a view that already holds this layout. If
 * any lookup returns null, bind throws instead of returning, so a returned instance has every
 * field set.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;

public final class MessageActivityNoSupportFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final Button fileOpenButton;

  @NonNull
  public final ImageView fileTypeIv;

  @NonNull
  public final TextView fileTypeTv;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of each view it
   * references rather than of a single view.
   */
  @NonNull
  public final Group noSupportWrap;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private MessageActivityNoSupportFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileNameTv, @NonNull Button fileOpenButton, @NonNull ImageView fileTypeIv,
      @NonNull TextView fileTypeTv, @NonNull Group noSupportWrap, @NonNull ToolbarView toolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.fileNameTv = fileNameTv;
    this.fileOpenButton = fileOpenButton;
    this.fileTypeIv = fileTypeIv;
    this.fileTypeTv = fileTypeTv;
    this.noSupportWrap = noSupportWrap;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityNoSupportFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityNoSupportFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent with attachToRoot false, so it builds layout params from parent
    // without adding the view. Attaching is done by hand below, which means attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.message_activity_no_support_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityNoSupportFileBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labeled block leaves id
    // holding the first missing view. The lookup order therefore decides which id is reported when
    // several views are absent.
    missingId: {
      id = R.id.file_name_tv;
      TextView fileNameTv = (TextView) rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_open_button;
      Button fileOpenButton = (Button) rootView.findViewById(id);
      if (fileOpenButton == null) {
        break missingId;
      }

      id = R.id.file_type_iv;
      ImageView fileTypeIv = (ImageView) rootView.findViewById(id);
      if (fileTypeIv == null) {
        break missingId;
      }

      id = R.id.file_type_tv;
      TextView fileTypeTv = (TextView) rootView.findViewById(id);
      if (fileTypeTv == null) {
        break missingId;
      }

      id = R.id.noSupportWrap;
      Group noSupportWrap = (Group) rootView.findViewById(id);
      if (noSupportWrap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = (ToolbarView) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new MessageActivityNoSupportFileBinding((ConstraintLayout) rootView, fileNameTv,
          fileOpenButton, fileTypeIv, fileTypeTv, noSupportWrap, toolbar, webView);
    }
    // For example, if file_open_button is absent, id still holds R.id.file_open_button here, and
    // getResourceName returns its full name ending in :id/file_open_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

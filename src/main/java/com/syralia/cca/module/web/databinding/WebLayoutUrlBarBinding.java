/*
 * Binds the web_layout_url_bar layout: a ConstraintLayout root plus seven child views, among them
 * a nested ConstraintLayout url_bar, the url_tv text view and several buttons. inflate builds the
 * view tree and hands it to bind. bind looks up the seven ids in order and returns a binding
 * holding all of them; if an id finds no view, bind throws a NullPointerException naming the first
 * such id instead.
 */
package com.syralia.cca.module.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.web.R;

public final class WebLayoutUrlBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeIb;

  @NonNull
  public final ImageButton loadIb;

  /**
   * lockIb is typed ImageView rather than ImageButton, so the layout may use either for lock_ib,
   * since ImageButton extends ImageView.
   */
  @NonNull
  public final ImageView lockIb;

  /**
   * sendTv is an AppCompatTextView; a plain TextView at send_tv would make the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView sendTv;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final ConstraintLayout urlBar;

  @NonNull
  public final TextView urlTv;

  private WebLayoutUrlBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeIb, @NonNull ImageButton loadIb, @NonNull ImageView lockIb,
      @NonNull AppCompatTextView sendTv, @NonNull ImageButton shareBtn,
      @NonNull ConstraintLayout urlBar, @NonNull TextView urlTv) {
    this.rootView = rootView;
    this.closeIb = closeIb;
    this.loadIb = loadIb;
    this.lockIb = lockIb;
    this.sendTv = sendTv;
    this.shareBtn = shareBtn;
    this.urlBar = urlBar;
    this.urlTv = urlTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLayoutUrlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebLayoutUrlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true; attachment then goes through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.web_layout_url_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLayoutUrlBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported: with both close_ib and url_tv absent, the
    // message names close_ib.
    missingId: {
      id = R.id.close_ib;
      ImageButton closeIb = rootView.findViewById(id);
      if (closeIb == null) {
        break missingId;
      }

      id = R.id.load_ib;
      ImageButton loadIb = rootView.findViewById(id);
      if (loadIb == null) {
        break missingId;
      }

      id = R.id.lock_ib;
      ImageView lockIb = rootView.findViewById(id);
      if (lockIb == null) {
        break missingId;
      }

      id = R.id.send_tv;
      AppCompatTextView sendTv = rootView.findViewById(id);
      if (sendTv == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.url_bar;
      ConstraintLayout urlBar = rootView.findViewById(id);
      if (urlBar == null) {
        break missingId;
      }

      id = R.id.url_tv;
      TextView urlTv = rootView.findViewById(id);
      if (urlTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new WebLayoutUrlBarBinding((ConstraintLayout) rootView, closeIb, loadIb, lockIb,
          sendTv, shareBtn, urlBar, urlTv);
    }
    // id still holds the last id looked up, the one whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

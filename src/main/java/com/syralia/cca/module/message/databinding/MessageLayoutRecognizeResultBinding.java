/*
 * Binds message_layout_recognize_result: a LinearLayout root containing a plain View, two
 * TextViews, an ImageView and a ProgressBar, each found by ID. The inflate overloads inflate the
 * layout and pass its root to bind, and bind may also be called directly on a tree inflated from
 * this layout. bind checks the five IDs in a fixed order and throws a NullPointerException naming
 * the first one absent, so a returned binding has no null field. recognizeWrap is the root itself,
 * not a separate child.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.message.R;

public final class MessageLayoutRecognizeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View recognizeLine;

  @NonNull
  public final TextView recognizeResult;

  @NonNull
  public final ImageView recognizeStatusIv;

  @NonNull
  public final ProgressBar recognizeStatusPb;

  @NonNull
  public final TextView recognizeStatusTv;

  @NonNull
  public final LinearLayout recognizeWrap;

  private MessageLayoutRecognizeResultBinding(@NonNull LinearLayout rootView,
      @NonNull View recognizeLine, @NonNull TextView recognizeResult,
      @NonNull ImageView recognizeStatusIv, @NonNull ProgressBar recognizeStatusPb,
      @NonNull TextView recognizeStatusTv, @NonNull LinearLayout recognizeWrap) {
    this.rootView = rootView;
    this.recognizeLine = recognizeLine;
    this.recognizeResult = recognizeResult;
    this.recognizeStatusIv = recognizeStatusIv;
    this.recognizeStatusPb = recognizeStatusPb;
    this.recognizeStatusTv = recognizeStatusTv;
    this.recognizeWrap = recognizeWrap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutRecognizeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutRecognizeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_layout_recognize_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutRecognizeResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if recognize_result is found but recognize_status_iv is not, id holds
    // R.id.recognize_status_iv when the break happens. The message then names that ID even if
    // later IDs are missing too.
    missingId: {
      id = R.id.recognize_line;
      View recognizeLine = rootView.findViewById(id);
      if (recognizeLine == null) {
        break missingId;
      }

      id = R.id.recognize_result;
      TextView recognizeResult = rootView.findViewById(id);
      if (recognizeResult == null) {
        break missingId;
      }

      id = R.id.recognize_status_iv;
      ImageView recognizeStatusIv = rootView.findViewById(id);
      if (recognizeStatusIv == null) {
        break missingId;
      }

      id = R.id.recognize_status_pb;
      ProgressBar recognizeStatusPb = rootView.findViewById(id);
      if (recognizeStatusPb == null) {
        break missingId;
      }

      id = R.id.recognize_status_tv;
      TextView recognizeStatusTv = rootView.findViewById(id);
      if (recognizeStatusTv == null) {
        break missingId;
      }

      // The cast comes after all five lookups, so a missing child is reported before a wrong root
      // type; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout recognizeWrap = (LinearLayout) rootView;

      return new MessageLayoutRecognizeResultBinding((LinearLayout) rootView, recognizeLine,
          recognizeResult, recognizeStatusIv, recognizeStatusPb, recognizeStatusTv, recognizeWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

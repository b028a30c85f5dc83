/*
 * Connects the login_activity_send_mms_tip layout to typed references for seven required
 * TextViews. Both inflate methods hand the inflated root to bind. bind looks them up in a fixed
 * order and returns an instance only when all seven are found; otherwise it throws naming the
 * first absent id.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.login.R;

public final class LoginActivitySendMmsTipBinding implements ViewBinding {
  /**
   * Layout root, which must be a LinearLayout because bind casts it before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mmsContentTv;

  @NonNull
  public final TextView mmsPhoneTv;

  @NonNull
  public final TextView myPhoneTv;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final TextView sendMmsTv;

  @NonNull
  public final TextView timeoutTv;

  @NonNull
  public final TextView verifyMmsTv;

  /**
   * All seven parameters share the TextView type, so the compiler cannot catch arguments passed in
   * the wrong order; bind's call must list them exactly as declared here.
   */
  private LoginActivitySendMmsTipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mmsContentTv, @NonNull TextView mmsPhoneTv, @NonNull TextView myPhoneTv,
      @NonNull TextView protocolTv, @NonNull TextView sendMmsTv, @NonNull TextView timeoutTv,
      @NonNull TextView verifyMmsTv) {
    this.rootView = rootView;
    this.mmsContentTv = mmsContentTv;
    this.mmsPhoneTv = mmsPhoneTv;
    this.myPhoneTv = myPhoneTv;
    this.protocolTv = protocolTv;
    this.sendMmsTv = sendMmsTv;
    this.timeoutTv = timeoutTv;
    this.verifyMmsTv = verifyMmsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivitySendMmsTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and has no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivitySendMmsTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here; attaching is done below so inflate
    // returns this layout's root.
    View root = inflater.inflate(R.layout.login_activity_send_mms_tip, parent, false);
    // Calling with true and a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivitySendMmsTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if the first five views are present but timeoutTv is not, id is left at
    // R.id.timeoutTv and verifyMmsTv is never looked up.
    missingId: {
      id = R.id.mmsContentTv;
      TextView mmsContentTv = rootView.findViewById(id);
      if (mmsContentTv == null) {
        break missingId;
      }

      id = R.id.mmsPhoneTv;
      TextView mmsPhoneTv = rootView.findViewById(id);
      if (mmsPhoneTv == null) {
        break missingId;
      }

      id = R.id.myPhoneTv;
      TextView myPhoneTv = rootView.findViewById(id);
      if (myPhoneTv == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = rootView.findViewById(id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.sendMmsTv;
      TextView sendMmsTv = rootView.findViewById(id);
      if (sendMmsTv == null) {
        break missingId;
      }

      id = R.id.timeoutTv;
      TextView timeoutTv = rootView.findViewById(id);
      if (timeoutTv == null) {
        break missingId;
      }

      id = R.id.verifyMmsTv;
      TextView verifyMmsTv = rootView.findViewById(id);
      if (verifyMmsTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The arguments are in
      // constructor order.
      return new LoginActivitySendMmsTipBinding((LinearLayout) rootView, mmsContentTv, mmsPhoneTv,
          myPhoneTv, protocolTv, sendMmsTv, timeoutTv, verifyMmsTv);
    }
    // The full resource name of the failed id makes the missing TextView identifiable in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

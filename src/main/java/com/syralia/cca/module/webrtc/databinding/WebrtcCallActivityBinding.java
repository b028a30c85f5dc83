/*
 * View binding for the webrtc_call_activity layout, whose root is a FrameLayout that must contain
 * a WebRtcCallScreen with id callScreen. Both inflate overloads end in bind, which looks the view
 * up once and keeps the reference. If the layout lacks that view, bind throws a
 * NullPointerException naming the missing id.
 */
package com.syralia.cca.module.webrtc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.webrtc.R;
import com.syralia.cca.module.webrtc.components.WebRtcCallScreen;

public final class WebrtcCallActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebRtcCallScreen callScreen;

  private WebrtcCallActivityBinding(@NonNull FrameLayout rootView,
      @NonNull WebRtcCallScreen callScreen) {
    this.rootView = rootView;
    this.callScreen = callScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebrtcCallActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebrtcCallActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params;
    // attaching is then done by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.webrtc_call_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebrtcCallActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw with id still
    // holding the view that was not found.
    missingId: {
      id = R.id.callScreen;
      WebRtcCallScreen callScreen = rootView.findViewById(id);
      if (callScreen == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new WebrtcCallActivityBinding((FrameLayout) rootView, callScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

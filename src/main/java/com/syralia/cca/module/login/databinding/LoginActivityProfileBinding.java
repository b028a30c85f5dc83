/*
 * Connects the login_activity_profile layout to typed references for its three required views: a
 * NoScrollViewPager, a SeekBar and a ToolbarView. Both inflate methods inflate the layout and hand
 * the root to bind. bind returns an instance only when all three lookups succeed; otherwise it
 * throws with the missing id's name.
 */
package com.syralia.cca.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.view.NoScrollViewPager;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.login.R;

public final class LoginActivityProfileBinding implements ViewBinding {
  /**
   * The same view bind receives, cast to LinearLayout, so a root of another class throws a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager loginProfileCarContainer;

  @NonNull
  public final SeekBar loginProfileSeek;

  @NonNull
  public final ToolbarView toolbar;

  private LoginActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager loginProfileCarContainer, @NonNull SeekBar loginProfileSeek,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.loginProfileCarContainer = loginProfileCarContainer;
    this.loginProfileSeek = loginProfileSeek;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce LayoutParams for the root. Attaching happens separately,
    // so bind always gets the layout root.
    View root = inflater.inflate(R.layout.login_activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order listed and stop at the first miss. If login_profile_seek is absent,
    // id is left at R.id.login_profile_seek and toolbar is never searched for.
    missingId: {
      id = R.id.login_profile_car_container;
      NoScrollViewPager loginProfileCarContainer = rootView.findViewById(id);
      if (loginProfileCarContainer == null) {
        break missingId;
      }

      id = R.id.login_profile_seek;
      SeekBar loginProfileSeek = rootView.findViewById(id);
      if (loginProfileSeek == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached after all three lookups returned non-null views.
      return new LoginActivityProfileBinding((LinearLayout) rootView, loginProfileCarContainer,
          loginProfileSeek, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

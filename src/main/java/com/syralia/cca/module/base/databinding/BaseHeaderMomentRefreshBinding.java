/*
 * Binds the base_header_moment_refresh layout, whose LinearLayout root doubles as the ufoAnim
 * container holding the ufo_body and ufo_light images. bind resolves the two image ids, and the
 * result exposes the same root object through both getRoot and ufoAnim.
 */
package com.syralia.cca.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralia.cca.module.base.R;

public final class BaseHeaderMomentRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ufoAnim;

  @NonNull
  public final ImageView ufoBody;

  @NonNull
  public final ImageView ufoLight;

  private BaseHeaderMomentRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ufoAnim, @NonNull ImageView ufoBody, @NonNull ImageView ufoLight) {
    this.rootView = rootView;
    this.ufoAnim = ufoAnim;
    this.ufoBody = ufoBody;
    this.ufoLight = ufoLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseHeaderMomentRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing supplies LayoutParams for the root during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseHeaderMomentRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_header_moment_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseHeaderMomentRefreshBinding bind(@NonNull View rootView) {
    // The root view itself is the animated container.
    LinearLayout ufoAnim = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a wrong root type throws ClassCastException before
    // a missing id could be reported. After that, id tracks ufo_body and then ufo_light for the
    // error message.
    int id;
    missingId: {
      id = R.id.ufo_body;
      ImageView ufoBody = rootView.findViewById(id);
      if (ufoBody == null) {
        break missingId;
      }

      id = R.id.ufo_light;
      ImageView ufoLight = rootView.findViewById(id);
      if (ufoLight == null) {
        break missingId;
      }

      // Casting again yields the same object as ufoAnim, so rootView and ufoAnim are identical.
      return new BaseHeaderMomentRefreshBinding((LinearLayout) rootView, ufoAnim, ufoBody,
          ufoLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the message_fragment_amap layout, whose ConstraintLayout root contains
 * a map view from the com.amap.api.maps package, a location button, a guideline and a nested
 * marker layout. The inflate overloads create the tree and call bind. bind resolves the children
 * in order and wraps the marker in its own binding type, so callers reach the marker's views
 * through centerMarker.
 */
package com.syralia.cca.module.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.syralia.cca.module.message.R;

public final class MessageFragmentAmapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MessageItemMapAvatarMarkerBinding centerMarker;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView locationBtn;

  @NonNull
  public final MapView mapView;

  private MessageFragmentAmapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MessageItemMapAvatarMarkerBinding centerMarker, @NonNull Guideline guideLine,
      @NonNull ImageView locationBtn, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.centerMarker = centerMarker;
    this.guideLine = guideLine;
    this.locationBtn = locationBtn;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment_amap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentAmapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_marker;
      // The marker is fetched as a plain View because it is the root of a separate layout. Its own
      // binding class, not this one, interprets its children.
      View centerMarker = rootView.findViewById(id);
      if (centerMarker == null) {
        break missingId;
      }
      // Delegates to MessageItemMapAvatarMarkerBinding.bind before guide_line and the later ids
      // are checked. Any failure inside that call surfaces before those lookups run.
      MessageItemMapAvatarMarkerBinding binding_centerMarker = MessageItemMapAvatarMarkerBinding.bind(centerMarker);

      id = R.id.guide_line;
      Guideline guideLine = (Guideline) rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.location_btn;
      ImageView locationBtn = (ImageView) rootView.findViewById(id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.map_view;
      // This MapView is the com.amap.api.maps type. A layout that declares another map class under
      // map_view would fail this cast.
      MapView mapView = (MapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new MessageFragmentAmapBinding((ConstraintLayout) rootView, binding_centerMarker,
          guideLine, locationBtn, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the message_fragment_mapbox layout, whose ConstraintLayout root
 * contains a Mapbox MapView, a location button, a guideline and a nested marker layout. It uses
 * the same ids as MessageFragmentAmapBinding and differs only in the layout resource and the
 * MapView class. The inflate overloads create the tree and call bind, which resolves the children
 * in order and wraps the marker in MessageItemMapAvatarMarkerBinding.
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

import com.syralia.cca.module.message.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class MessageFragmentMapboxBinding implements ViewBinding {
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

  private MessageFragmentMapboxBinding(@NonNull ConstraintLayout rootView,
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
  public static MessageFragmentMapboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentMapboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment_mapbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentMapboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_marker;
      // Fetched as an untyped View because center_marker is the root of a separate layout whose
      // children its own binding class resolves.
      View centerMarker = rootView.findViewById(id);
      if (centerMarker == null) {
        break missingId;
      }
      // The nested bind runs before the guideline, button and map lookups, so any exception it
      // raises comes first.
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
      // This cast needs the com.mapbox.mapboxsdk.maps.MapView class. Inflating the amap layout
      // through this binding would fail here even though the ids match.
      MapView mapView = (MapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new MessageFragmentMapboxBinding((ConstraintLayout) rootView, binding_centerMarker,
          guideLine, locationBtn, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds MapBoxFragment's four view fields by id and wires the location button's clicks to
 * onViewClicked. unbind clears the fields and removes that click listener.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syralia.cca.module.message.R;
import com.mapbox.mapboxsdk.maps.MapView;

public class MapBoxFragment_ViewBinding implements Unbinder {
  private MapBoxFragment target;

  private View locationBtnView;

  @UiThread
  public MapBoxFragment_ViewBinding(final MapBoxFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // location_btn is looked up once and then used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onViewClicked'");
    target.locationBtn = Utils.castView(view, R.id.location_btn, "field 'locationBtn'", ImageView.class);
    locationBtnView = view;
    // The debouncing listener forwards clicks to onViewClicked and drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.centerMarker = Utils.findRequiredView(source, R.id.center_marker, "field 'centerMarker'");
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapBoxFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.locationBtn = null;
    target.centerMarker = null;
    target.avatarIv = null;

    // The view reference is kept only so this listener can be removed; removing it stops clicks
    // from reaching the unbound fragment.
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
  }
}

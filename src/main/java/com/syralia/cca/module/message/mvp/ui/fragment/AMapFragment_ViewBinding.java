/*
 * Assigns AMapFragment's annotated fields from the inflated layout and wires the location button,
 * then undoes both on unbind. Each lookup is required and fails when the id is missing or the view
 * has the wrong type. The button view is kept so its listener can be removed later.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syralia.cca.module.message.R;

public class AMapFragment_ViewBinding implements Unbinder {
  private AMapFragment target;

  private View locationBtnView;

  @UiThread
  public AMapFragment_ViewBinding(final AMapFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.location_btn, "field 'locationBtn' and method 'onViewClicked'");
    target.locationBtn = Utils.castView(view, R.id.location_btn, "field 'locationBtn'", ImageView.class);
    locationBtnView = view;
    // The debounced listener drops rapid repeat taps before calling onViewClicked.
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
    AMapFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.locationBtn = null;
    target.centerMarker = null;
    target.avatarIv = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    locationBtnView.setOnClickListener(null);
    locationBtnView = null;
  }
}

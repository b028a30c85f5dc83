/*
 * ButterKnife binding that sets AmapView.mapView from R.id.map_view and throws if that view is
 * missing or of another type. unbind clears the field and works only once; a second call throws
 * IllegalStateException.
 */
package com.syralia.cca.module.message.components.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syralia.cca.module.message.R;

public class AmapView_ViewBinding implements Unbinder {
  private AmapView target;

  @UiThread
  public AmapView_ViewBinding(AmapView target) {
    this(target, target);
  }

  @UiThread
  public AmapView_ViewBinding(AmapView target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmapView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}

/*
 * Map widget built on the AMap SDK that shows a location with a marker and reports where the user
 * leaves the camera. Construction inflates the layout and binds mapView; restoreState must then
 * pass the saved state to mapView.onCreate, and the host forwards the other lifecycle calls. The
 * AMap object is created by the first addMarker call, so until then moveTo, setSnapshot and
 * getMapInfo do not touch the map. Results come back through the MapCallback given to setListener
 * as onMapLoaded, onSnapshotReady and onLocationPicked.
 */
package com.syralia.cca.module.message.components.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.MapCallback;

public class AmapView extends AbsMapView implements AMap.OnCameraChangeListener {

    @BindView(4633)
    MapView mapView;

    private AMap aMap;
    private MapCallback listener;
    private LatLng location;
    private String title;

    public AmapView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AmapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AmapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.message_mapview_amap, this);
        ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void moveTo(double latitude, double longitude) {
        // Invalid coordinates are dropped. Valid ones are stored even while aMap is still null, so
        // a later setSnapshot can place the marker there.
        if (CoordinateUtils.isValid(latitude, longitude)){
            location = new LatLng(latitude, longitude);
            if (aMap != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(location, 18);
                aMap.animateCamera(update);
            }
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    @Override
    public void setSnapshot(Bitmap bitmap) {
        BitmapDescriptor iconDescriptor;
        if (bitmap != null) {
            iconDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        } else {
            iconDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_avatar);
        }

        // Each call adds a new marker instead of moving the old one; without a map or a stored
        // location nothing is drawn, though the descriptor is still built.
        if (aMap != null && location != null) {
            MarkerOptions options = new MarkerOptions()
                    .position(location)
                    .title(title)
                    .icon(iconDescriptor);
            aMap.addMarker(options);
        }
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void addMarker(double latitude, double longitude, String title) {
        // Invalid coordinates keep the previous location, but the title is always replaced.
        if (CoordinateUtils.isValid(latitude, longitude)){
            this.location = new LatLng(latitude, longitude);
        }
        this.title = title;
        // The setup below runs only on the first call; later calls just update location and title.
        if (aMap == null) {
            aMap = mapView.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            String language = LocaleManager.getSavedLanguage();
            // A saved language of "zh", in any case, maps to "zh_cn"; anything else, including
            // null, gives "en".
            aMap.setMapLanguage("zh".equalsIgnoreCase(language) ? "zh_cn" : "en");
            if (this.location != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(this.location, 18);
                aMap.moveCamera(update);
            }
            // listener is used here without a null check, so setListener must come before an
            // addMarker call with a non-empty title.
            if (!TextUtils.isEmpty(this.title)){
                listener.onMapLoaded();
            }
            aMap.setOnCameraChangeListener(this);
        }
    }

    @Override
    public void getMapInfo() {
        if (aMap == null) {
            return;
        }
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                if (listener != null) {
                    listener.onSnapshotReady(bitmap);
                }
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target, the centre of the visible map, is what gets reported, so panning the
        // map picks a new point.
        if (listener != null) {
            LatLng target = cameraPosition.target;
            listener.onLocationPicked(target.latitude, target.longitude);
        }
    }

    @Override
    public void onDestroy() {
        // The lifecycle forwards are guarded so they do nothing when mapView is null, as it is
        // after the binding's unbind.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void setListener(MapCallback callback) {
        this.listener = callback;
    }

}

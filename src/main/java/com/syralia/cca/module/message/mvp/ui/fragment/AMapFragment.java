/*
 * Shows an AMap map in one of two modes, chosen by the "title" argument. With a title, it centres
 * on a given point and can draw a marker there. Without one, it shows a fixed centre pin with the
 * user's avatar and reports each camera stop as a picked location. The host context must implement
 * MapCallback, which receives onMapLoaded or onMapReady, picked coordinates, location-button
 * clicks and screenshots. The MapView is driven by forwarding each fragment lifecycle call to it,
 * and latLng is shared by initMap, showLocationMarker and moveToLocation.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.manager.LocaleManager;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.action.MapCallback;
import com.syralia.cca.module.message.utils.MessageUtils;

public class AMapFragment extends BaseFragment implements AMap.OnCameraChangeListener {

    @BindView(R2.id.map_view)
    MapView mapView;

    @BindView(R2.id.location_btn)
    ImageView locationBtn;

    @BindView(R2.id.center_marker)
    View centerMarker;

    @BindView(R2.id.avatar_iv)
    ImageView avatarIv;

    private AMap aMap;

    private String title;

    private LatLng latLng;

    private MapCallback listener;

    /**
     * Configures the map only when aMap is still null, then applies the mode. A non-empty title
     * sends onMapLoaded only on that first setup. An empty title shows the centre pin and avatar
     * and sends onMapReady on every run.
     */
    @SuppressLint("CheckResult")
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // Any saved language other than "zh" (case ignored) gives English map labels.
            aMap.setMapLanguage("zh".equalsIgnoreCase(LocaleManager.getSavedLanguage()) ? "zh_cn" : "en");
            // latLng is null when the arguments held invalid coordinates, and the camera then
            // keeps its default position.
            if (latLng != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
            }

            if (!TextUtils.isEmpty(title)) {
                listener.onMapLoaded();
            }
            // From here on, every finished camera move is reported through onCameraChangeFinish.
            aMap.setOnCameraChangeListener(this);
        }

        if (TextUtils.isEmpty(title)) {
            centerMarker.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(getContext(), MessageUtils.getCurrentUserAvatar(), R.drawable.default_avatar, avatarIv);
            listener.onMapReady();
        }
    }

    public AMapFragment() {
    }

    /**
     * Packs the coordinates and title into the arguments, so onCreate can restore them when the
     * fragment is recreated; an empty or null title selects picking mode.
     */
    public static AMapFragment newInstance(double lat, double lng, String title) {
        AMapFragment fragment = new AMapFragment();
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putDouble("lng", lng);
        args.putString("title", title);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs initMap to have run, since aMap is used without a check; the bitmap reaches the
     * listener only through the two-argument callback.
     */
    public void captureScreenshot() {
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }
            @Override
            public void onMapScreenShot(Bitmap bitmap, int state) {
                listener.onSnapshotReady(bitmap);
            }
        });
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mapView is set by the view binding and cleared by its unbind, hence the null checks here
        // and in each lifecycle forwarder; the MapView's onCreate runs before initMap calls
        // getMap.
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        initMap();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment_amap;
    }

    /**
     * Throws when the host does not implement MapCallback, so the unchecked listener calls
     * elsewhere rely on it being set while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapCallback) {
            listener = (MapCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Reports the map centre, where the fixed centre pin sits, once each camera movement ends.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        listener.onLocationPicked(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing lat or lng keys read as 0.0; only pairs accepted by CoordinateUtils.isValid
        // become latLng.
        if (getArguments() != null) {
            double lat = getArguments().getDouble("lat");
            double lng = getArguments().getDouble("lng");

            title = getArguments().getString("title");

            if (CoordinateUtils.isValid(lat, lng)) {
                latLng = new LatLng(lat, lng);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the host after detach.
        listener = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onPause2() {

    }

    @Override
    public String providePageName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the same bundle as the fragment.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @OnClick(R2.id.location_btn)
    public void onViewClicked() {
        listener.onMapClicked();
    }

    /**
     * A null bitmap falls back to the bundled location icon. Nothing is drawn until both the map
     * and a valid latLng exist, and each call adds another marker without removing earlier ones.
     */
    public void showLocationMarker(Bitmap bitmap) {
        BitmapDescriptor descriptor;

        if (bitmap != null) {
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        } else {
            descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_avatar);
        }

        // “在指定位置画一个指定样式的Marker”
        if (aMap != null && latLng != null) {
            aMap.addMarker(new MarkerOptions().position(latLng).title(title).icon(descriptor));
        }
    }

    /**
     * Invalid coordinates are ignored. Valid ones replace latLng even before the map exists, so a
     * later first initMap or showLocationMarker uses them; with a map present, the camera animates
     * there at zoom 18.
     */
    public void moveToLocation(double lat, double lng) {
        if (!CoordinateUtils.isValid(lat, lng)) {
            return;
        }

        latLng = new LatLng(lat, lng);

        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }
}

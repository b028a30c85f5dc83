/*
 * Shows a Mapbox map centred on coordinates from its arguments and reports map events to a host
 * activity that must implement MapCallback. The map is requested in onCreateView2; onMapReady
 * loads the style and then picks a mode. A non-empty title means the fragment only displays a
 * place, while an empty title enables picking: a centre marker with the user's avatar appears, and
 * each camera stop reports the centre coordinates. Lifecycle calls are forwarded to the MapView,
 * and addLocationMarker and takeSnapshot need the map to be ready.
 */
package com.syralia.cca.module.message.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.action.MapCallback;
import com.syralia.cca.module.message.utils.MessageUtils;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.UiSettings;

public class MapBoxFragment extends BaseFragment implements OnMapReadyCallback, MapboxMap.OnCameraIdleListener {


    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.location_btn)
    ImageView locationBtn;

    @BindView(R.id.center_marker)
    View centerMarker;

    @BindView(R.id.avatar_iv)
    ImageView avatarIv;

    /**
     * Null when the argument coordinates fail CoordinateUtils.isValidLatLng; the camera move and
     * marker are then skipped.
     */
    private LatLng location;

    private MapboxMap mapboxMap;

    private MapCallback listener;

    private String title;

    public static MapBoxFragment newInstance(double latitude, double longitude, String title) {
        MapBoxFragment osmMapFragment = new MapBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", latitude);
        bundle.putDouble("lng", longitude);
        bundle.putString("title", title);
        osmMapFragment.setArguments(bundle);
        return osmMapFragment;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment_mapbox;
    }

    /**
     * The host must implement MapCallback; any other host makes attach throw a RuntimeException.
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

    /**
     * Registered only in picking mode; each time the camera stops, the latitude and longitude of
     * its target go to the listener.
     */
    @Override
    public void onCameraIdle() {
        listener.onLocationPicked(mapboxMap.getCameraPosition().target.getLatitude(), mapboxMap.getCameraPosition().target.getLongitude());
    }

    /**
     * Coordinates are checked before use, so invalid arguments leave location null rather than
     * placing the camera at a bad point.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            double latitude = getArguments().getDouble("lat");
            double longitude = getArguments().getDouble("lng");

            title = getArguments().getString("title");

            if (CoordinateUtils.isValidLatLng(latitude, longitude)) {
                location = new LatLng(latitude, longitude);
            }
        }

        // The Mapbox instance is set up here, in onCreate, which runs before the view and its
        // MapView are created.
        Mapbox.getInstance(activity, "YOUR_MAPBOX_ACCESS_TOKEN");
    }

    @Override
    public void onDestroy() {
        // mapView is null-checked in each forwarding method, since lifecycle calls can come while
        // no view is bound.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Only the map reference is stored at once; the rest of the setup waits for the style
     * callback, because it needs a loaded style.
     */
    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;

        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                style -> {
                    UiSettings settings = this.mapboxMap.getUiSettings();

                    settings.setCompassEnabled(false);
                    settings.setRotateGesturesEnabled(false);

                    if (location != null) {
                        // Zoom level 15 is also used by moveToLocation.
                        this.mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
                    }

                    // A non-empty title selects display mode; an empty or null title selects
                    // picking mode.
                    if (!TextUtils.isEmpty(title)) {
                        listener.onMapLoaded();
                    } else {
                        centerMarker.setVisibility(View.VISIBLE);

                        ImageLoader.loadImage(getContext(), MessageUtils.getCurrentUserAvatar(), R.drawable.default_avatar, avatarIv);

                        this.mapboxMap.addOnCameraIdleListener(this);

                        listener.onMapReady();
                    }

                });

    }

    /**
     * The MapView is paused before the fragment's super call, the reverse of onResume, which
     * resumes it after super.
     */
    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public String providePageName() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

    @OnClick(R.id.location_btn)
    public void onViewClicked() {
        listener.onMapClicked();
    }


    /**
     * A null bitmap falls back to the default avatar icon; a marker is added only when both the
     * map and location exist, and otherwise nothing happens.
     */
    public void addLocationMarker(Bitmap bitmap) {

        IconFactory iconFactory = IconFactory.getInstance(activity);
        Icon icon;

        if (bitmap != null) {
            icon = iconFactory.fromBitmap(bitmap);
        } else {
            icon = iconFactory.fromResource(R.drawable.icon_location_avatar);
        }

        if (mapboxMap != null && location != null) {
            mapboxMap.addMarker(new MarkerOptions().position(location).title(title).icon(icon));
        }


    }

    /**
     * Invalid coordinates are ignored; valid ones are stored even before the map is ready, so a
     * later style load or marker uses them.
     */
    public void moveToLocation(double lat, double lng) {
        if (!CoordinateUtils.isValidLatLng(lat, lng)) {
            return;
        }

        location = new LatLng(lat, lng);

        if (mapboxMap != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
        }

    }

    /**
     * The snapshot is taken asynchronously and its bitmap goes to the listener.
     */
    public void takeSnapshot() {
        mapboxMap.snapshot(bitmap -> listener.onSnapshotReady(bitmap));
    }
}

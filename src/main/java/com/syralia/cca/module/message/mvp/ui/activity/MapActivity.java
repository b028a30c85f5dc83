/*
 * Shows a map screen in one of three modes picked from the launching intent: viewing a peer's
 * shared location with a navigation button, browsing nearby points of interest and sending a map
 * snapshot, or picking a location to return to the caller. onCreate2 sets up the toolbar and views
 * for the mode and starts a location request. The location callbacks create the map fragment once,
 * move the map and start POI searches, and those results arrive in onPoisLoaded to fill the list
 * adapter. latitude/longitude hold the map anchor while myLat/myLng hold the user's own position,
 * and map calls branch on whether mapFragment is an AMapFragment or a MapBoxFragment. Results go
 * back through setResult: a name and coordinates in pick mode, or a saved JPEG path in nearby
 * mode.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.CoordinateConverter;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.bean.LocationGeoInfo;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.CoordinateTransform;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.CustomLoadMoreView;
import com.syralia.cca.module.base.view.LoadingView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.action.MapCallback;
import com.syralia.cca.module.message.bean.MapItem;
import com.syralia.cca.module.message.manager.LocationManager2;
import com.syralia.cca.module.message.mvp.ui.adapter.MapItemListAdapter;
import com.syralia.cca.module.message.mvp.ui.fragment.AMapFragment;
import com.syralia.cca.module.message.mvp.ui.fragment.MapBoxFragment;
import com.syralia.cca.module.message.utils.MessageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图信息页
 */
@Route(path = "/Message/MapActivity")
public class MapActivity extends BaseActivity implements MapCallback {

    @BindView(R2.id.map_shot_fl)
    FrameLayout mapShotFl;
    @BindView(R2.id.poi_list_rv)
    RecyclerView poiListRv;
    @BindView(R2.id.loading_view)
    LoadingView loadingView;
    @BindView(R2.id.select_item_view)
    View selectedItemView;
    @BindView(R2.id.peer_item_view)
    View peerItemView;
    @BindView(R2.id.list_wrap)
    View listWrap;
    @BindView(R2.id.map_search_view)
    View mapSearchView;
    @BindView(R2.id.toolbar_view)
    View toolbarView;
    @BindView(R2.id.replace_view)
    View replaceView;
    /**
     * One of MODE_PEER, MODE_NEARBY or MODE_PICK_LOCATION, fixed in onCreate2; most callbacks
     * check it before acting.
     */
    private int mode = MODE_PEER;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    /**
     * Stays null in peer mode because onCreate2 builds it only for the other modes, so methods
     * reachable in peer mode check it first.
     */
    private MapItemListAdapter adapter;
    /**
     * Last item shown in the selection card; returnResultWithImage reads its coordinates, name and
     * address.
     */
    private MapItem selectedItem;
    private String title;
    private String addr;
    /**
     * True when the location fix came from the AMap provider; moveMapTo and load-more use it to
     * choose the POI search, and onPoisLoaded uses it to decide whether an empty nextPageToken
     * ends paging.
     */
    private boolean aMapMode;
    /**
     * Created on the first onLocationResult and null until then, so the instanceof branches
     * elsewhere do nothing before a fix arrives.
     */
    private Fragment mapFragment;
    private String avatarUrl;
    /**
     * Set only in pick mode and started when the search screen opens.
     */
    private ObjectAnimator mapAnimator;
    /**
     * The user's own position, passed as the distance origin of every POI search, separate from
     * the anchor in latitude/longitude.
     */
    double myLat;
    double myLng;
    private static final int REQUEST_SEARCH = 0x0C;

    /**
     * Running counter that clickSearch uses to number the list items.
     */
    private int searchIndex;

    public static final int MODE_PEER = 0x01;
    public static final int MODE_NEARBY = 0x02;
    public static final int MODE_PICK_LOCATION = 0x03;

    /**
     * Items per AMap POI page; load-more derives the next page index from the list size divided by
     * this.
     */
    public static final int PAGE_SIZE = 20;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * The value 361.0 is the default for missing "lat"/"lng" extras in onCreate2, so a fix holding
     * it is dropped. The provider flag is still updated in that case. In peer mode the anchor
     * stays on the peer's shared position and only the user's own position takes the fix.
     */
    private void updateLocation(boolean aMapMode, double lat, double lng) {
        this.aMapMode = aMapMode;
        if (lat == 361.0 || lng == 361.0) {
            return;
        }
        // anchor position
        if (MODE_PEER != mode) {
            this.latitude = lat;
            this.longitude = lng;
        }
        // user location
        this.myLat = lat;
        this.myLng = lng;
    }

    /**
     * 返回选择结果
     */
    private void returnResult(MapItem mapItem){
        Intent intent = new Intent();
        intent.putExtra("name", mapItem.isNone ? "" : mapItem.name);
        intent.putExtra("lat", mapItem.lat);
        intent.putExtra("lng", mapItem.lng);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 返回选择结果
     */
    private void returnResultWithImage(String imagePath){
        // Without a selected item or an image path the screen stays open and nothing is returned.
        if(selectedItem == null || TextUtils.isEmpty(imagePath)) return;
        Intent intent = new Intent();
        intent.putExtra("latitude", selectedItem.lat);
        intent.putExtra("longitude", selectedItem.lng);
        intent.putExtra("name", selectedItem.name);
        intent.putExtra("addr", selectedItem.addr);
        intent.putExtra("imagePath", imagePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Remembers the item for returnResultWithImage and fills the card; the address row is hidden
     * when formatDistanceAddress gives an empty text.
     */
    final void showSelectedItem(MapItem item) {
        if (null == item || null == selectedItemView) {
            return;
        }
        selectedItem = item;
        selectedItemView.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.sel_name_tv)).setText(item.name);
        String addr = LocationManager2.formatDistanceAddress(item.distance, item.addr);
        findViewById(R.id.sel_address_tv).setVisibility(TextUtils.isEmpty(addr) ? View.GONE : View.VISIBLE);
        ((TextView)findViewById(R.id.sel_address_tv)).setText(addr);
    }

    /**
     * Used in peer and nearby modes; the fix comes back through the listener built around this
     * activity.
     */
    private void requestLocation() {
        // 定位位置
        CoordinateUtils.startLocation(this, new MapLocationSelectListener(this));
    }

    /**
     * A "none" row is placed first in an empty list, so insertCityItem can put a city row at index
     * 1 and onPoisLoaded keeps both ahead of the POIs.
     */
    private void prepareMyLocationList() {
        // 定位位置
        if (0 == adapter.getData().size()) {
            adapter.addData(0, MapItem.EMPTY());
        }
        CoordinateUtils.startLocation(this, new MapLocationSearchListener(this));
    }

    // 点击列表或标出来的点
    public void onPoiItemClick(MapItem mapItem) {
        Logger.debug("click item to move map");
        if (MODE_NEARBY != mode) {
            return;
        }
        // 移动地图到指定位置
        this.latitude = mapItem.lat;
        this.longitude = mapItem.lng;
        showSelectedItem(mapItem);
        if(mapFragment instanceof AMapFragment)
            ((AMapFragment) mapFragment).moveToLocation(mapItem.lat, mapItem.lng);
        else if(mapFragment instanceof MapBoxFragment)
            ((MapBoxFragment) mapFragment).moveToLocation(mapItem.lat, mapItem.lng);
    }

    /**
     * Keeps the city row at index 1, built at the user's own position: [none] becomes [none,
     * city], and [none, oldCity, poi…] has oldCity replaced rather than a second city added. An
     * empty list is left alone.
     */
    public void insertCityItem(String city) {
        if (TextUtils.isEmpty(city) || null == adapter || 1 > adapter.getData().size()) {
            return;
        }
        if (1 < adapter.getData().size() && adapter.getData().get(1).isCity) {
            // 替换城市
            adapter.setData(1, MapItem.CITY(myLat, myLng, city));
        } else {
            adapter.addData(1, MapItem.CITY(myLat, myLng, city));
        }
    }

    // 手动选中地点
    @Override
    public void onLocationPicked(double lat, double lng) {
        Logger.debug("touch map to move map : " + lat + "," + lng);
        // 忽略相近位置
        if (CoordinateUtils.getDistance(latitude, longitude, lat, lng) < 1) {
            return;
        }
        if (MODE_NEARBY != mode) {
            return;
        }
        adapter.clearSelection();
        this.latitude = lat;
        this.longitude = lng;

        if(mapFragment instanceof AMapFragment)
            LocationManager2.searchAMapPois(this, myLat, myLng, lat, lng, 0, this::onPoisLoaded);
        else if(mapFragment instanceof MapBoxFragment)
            LocationManager2.searchMapBoxPois(myLat, myLng, lat, lng, null, this::onPoisLoaded);
        CoordinateUtils.reverseGeocode(this, lat, lng, new MapCoordinateCallback(this, lat, lng));
    }

    /**
     * The flag decides the merge: true replaces the list, false appends. A true result with null
     * items is ignored entirely, leaving the spinner as it was. A false result with null items
     * ends paging.
     */
    public void onPoisLoaded(List<MapItem> items, boolean success) {
        if (null == adapter || null == loadingView) {
            return;
        }
        if (success && null == items) {
            return;
        }
        // Any response that reaches here hides the loading view.
        if (View.VISIBLE == loadingView.getVisibility()) {
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
        }
        if (null == items) {
            adapter.loadMoreEnd();
            return;
        }
        // Pick mode keeps the city and "none" rows in front of the new results: [none, city, p1,
        // p2] with new [p3, p4] becomes [none, city, p3, p4].
        if (success && MODE_PICK_LOCATION == mode) {
            List<MapItem> list = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                MapItem item = adapter.getItem(i);
                if (null == item || !(item.isCity || item.isNone)) {
                    continue;
                }
                list.add(adapter.getItem(i));
            }
            list.addAll(items);
            adapter.setNewData(list);
        } else if (!success) {
            adapter.addData(items);
        } else {
            poiListRv.scrollToPosition(0);
            adapter.setNewData(items);
        }
        // For the non-AMap search, an empty nextPageToken means there is no further page.
        if (!aMapMode && TextUtils.isEmpty(LocationManager2.nextPageToken)) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.loadMoreComplete();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMapLoaded() {
        // Builds the avatar marker on an io thread by inflating the marker layout, loading
        // avatarUrl with default_avatar as fallback, and rendering the view to a bitmap. The
        // fragment receives it on the main thread. If rendering fails it receives null instead, so
        // the marker call still happens.
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            View view = LayoutInflater.from(MapActivity.this).inflate(R.layout.message_item_map_avatar_marker, null);
            ImageView iv = view.findViewById(R.id.avatar_iv);

            Bitmap bitmap = ImageLoader.loadBitmap(MapActivity.this, avatarUrl, R.drawable.default_avatar);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
            Bitmap bmp = ImageUtils.viewToBitmap(view);
            if (null == bmp) {
                emitter.onError(new Throwable("cannot convert view to bitmap"));
            } else {
                emitter.onNext(bmp);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bmp -> {
            if(mapFragment instanceof AMapFragment)
                ((AMapFragment)mapFragment).showLocationMarker(bmp);
            else if(mapFragment instanceof MapBoxFragment)
                ((MapBoxFragment) mapFragment).addLocationMarker(bmp);
        }, e -> {
            Logger.error(e.getMessage());
            if(mapFragment instanceof AMapFragment)
                ((AMapFragment)mapFragment).showLocationMarker(null);
            else if(mapFragment instanceof MapBoxFragment)
                ((MapBoxFragment) mapFragment).addLocationMarker(null);
        });
    }

    /**
     * Nearby mode asks the fragment for a snapshot that returns through onSnapshotReady. Peer mode
     * opens an external map app with a geo: URI. Pick mode returns the adapter's selected item.
     */
    public void onNavigateOrSend() {
        if (MODE_NEARBY == mode) {
            if(mapFragment instanceof AMapFragment)
                ((AMapFragment)mapFragment).captureScreenshot();
            else if(mapFragment instanceof MapBoxFragment)
                ((MapBoxFragment) mapFragment).takeSnapshot();
        } else if (MODE_PEER == mode) {
            double[] latLng = null;
            // When CoordinateConverter reports AMap data for the point, the coordinates go through
            // CoordinateTransform.transform first; otherwise they are used as they are.
            if (CoordinateConverter.isAMapDataAvailable(latitude, longitude)) {
                latLng = CoordinateTransform.transform(latitude, longitude);
            } else {
                latLng = new double[]{latitude, longitude};
            }
            // For example, an untransformed anchor of 31.2, 121.5 gives "geo:31.2,121.5".
            Uri uri = Uri.parse("geo:" + latLng[0] + "," + latLng[1]);
            try {
                startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (Exception e) {
                // Thrown when no app handles the URI; the user sees message_no_map.
                ToastUtils.show(R.string.message_no_map);
                Logger.error(e.getMessage());
            }
        } else {
            returnResult(adapter.getSelectedItem());
        }
    }

    @Override
    public void onMapReady() {
        if(mapFragment instanceof AMapFragment)
            LocationManager2.searchAMapPois(this, myLat, myLng, latitude, longitude, 0, this::onPoisLoaded);
        else if(mapFragment instanceof MapBoxFragment)
            LocationManager2.searchMapBoxPois(myLat, myLng, latitude, longitude, null, this::onPoisLoaded);
    }

    @OnClick(R2.id.map_search_view)
    @SuppressLint("CheckResult")
    public void clickSearch(){
        // fromIterable without a scheduler runs on this thread, so the counter is reset and
        // advanced in list order, giving positions 0, 1, 2 and so on. The search screen can then
        // report which row was chosen.
        searchIndex = 0;
        Observable.fromIterable(adapter.getData())
                .map(mapItem -> {
                    mapItem.position = searchIndex;
                    searchIndex++;
                    return mapItem;
                }).toList().subscribe(mapItems -> {
            // Opens SearchMapActivity with the numbered list, the provider flag and the user's
            // position, using a shared-element transition from mapSearchView.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, mapSearchView, getString(R.string.extra_share_search_avatar));
            startActivityForResult(new Intent(activity, SearchMapActivity.class).putExtra("maplist", new ArrayList<>(mapItems)).putExtra("isGoogleMap",!aMapMode).putExtra("myLat", myLat).putExtra("myLng", myLng), REQUEST_SEARCH, options.toBundle());
            if(null != mapAnimator){
                mapAnimator.start();
            }
        });
    }

    @Override
    public void onMapClicked() {
        moveMapTo(myLat, myLng);
        showSelectedItem(selfItem);
    }

    /**
     * Shown by onMapClicked; while it is null, showSelectedItem leaves the card unchanged.
     */
    MapItem selfItem;

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // isPublish wins over fromConversation; with neither flag set the mode is nearby.
        boolean fromConversation = getIntent().getBooleanExtra("fromConversation", false);
        boolean isPublish = getIntent().getBooleanExtra("isPublish", false);
        // The anchor and the own position both start at the intent's coordinates, with 361.0
        // marking a missing value.
        this.myLat = this.latitude = getIntent().getDoubleExtra("lat", 361.0);
        this.myLng = this.longitude = getIntent().getDoubleExtra("lng", 361.0);
        this.title = getIntent().getStringExtra("title");
        this.addr = getIntent().getStringExtra("addr");
        this.avatarUrl = getIntent().getStringExtra("avatar");
        // 位置分享模式
        if (isPublish) {
            mode = MODE_PICK_LOCATION;
        } else if (fromConversation){
            mode = MODE_PEER;
        } else {
            mode = MODE_NEARBY;
        }
        if (MODE_PICK_LOCATION == mode) {
            // Pick mode gets close icons, a title and a confirm button that calls
            // onNavigateOrSend. The search field gets focus, and a collapse animator on
            // replaceView is prepared for opening search.
            resumeTask = new Toolbar2.Builder().setBackIcons(R.drawable.ic_button_close_white,
                    R.drawable.ic_button_close_black)
                    .setTitleRes(R.string.message_title_my_location)
                    .setRightTextRes(R.string.base_ok)
                    .setRightClickListener(view -> { onNavigateOrSend(); })
                    .buildForActivity(this)
                    ;
            toolbarView.setVisibility(View.VISIBLE);
            replaceView.setVisibility(View.VISIBLE);
            listWrap.setVisibility(View.VISIBLE);
            mapSearchView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            // search
            resumeTask.focusSearchWithHint(R.string.search_nearby_hint);
            mapAnimator = resumeTask.createCollapseAnimator(this, replaceView);
        } else if (MODE_PEER == mode) {
            resumeTask = new Toolbar2.Builder().setBackIcons(R.drawable.contact_ic_close, R.drawable.contact_ic_close)
                    .setTransparent()
                    .setNoticeIcon(R.drawable.shape_gradient_statusbar)
                    .buildForActivity(this)
            ;
            mapShotFl.setVisibility(View.VISIBLE);
            peerItemView.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.peer_name_tv)).setText(title);
            ((TextView)findViewById(R.id.peer_name_tv)).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView)findViewById(R.id.peer_addr_tv)).setText(addr);
            ((TextView)findViewById(R.id.peer_addr_tv)).setVisibility(TextUtils.isEmpty(addr) ? View.GONE : View.VISIBLE);
            findViewById(R.id.navigation_btn).setOnClickListener(view -> {
                onNavigateOrSend();
            });
        } else {
            // Nearby mode puts a search card into the toolbar, 100dp narrower than the screen: a
            // 1080 px screen at density 3 gives 1080 - 300 = 780 px.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.message_item_map_search, null);
            int w = DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(MapActivity.this, 100);
            ViewGroup.LayoutParams params = view.findViewById(R.id.search_card).getLayoutParams();
            params.width = w;
            view.findViewById(R.id.search_card).setLayoutParams(params);
            // Reassigned to the card in the toolbar, so the transition in clickSearch starts from
            // it.
            mapSearchView = view.findViewById(R.id.map_search_view);
            resumeTask = new Toolbar2.Builder().setBackIcons(R.drawable.contact_ic_close, R.drawable.contact_ic_close)
                    .setTransparent()
                    .setNoticeIcon(R.drawable.shape_gradient_statusbar).setCustomView(view)
                    .buildForActivity(this);
            view.setOnClickListener(view1 -> {
                clickSearch();
            });
            mapShotFl.setVisibility(View.VISIBLE);
            listWrap.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this, MessageUtils.getCurrentUserAvatar(), R.drawable.default_avatar, (ImageView) findViewById(R.id.sel_avatar_iv));
            // send button
            findViewById(R.id.sel_send_iv).setOnClickListener(view1 -> {
                onNavigateOrSend();
            });
        }

        if (MODE_PEER != mode) {
            poiListRv.setLayoutManager(new LinearLayoutManager(this));
            adapter = new MapItemListAdapter();
            adapter.setNotifyOnSelect(MODE_PICK_LOCATION == mode);
            poiListRv.setAdapter(adapter);
            adapter.setOnItemSelectListener(this::onPoiItemClick);
            adapter.bindToRecyclerView(poiListRv);
            adapter.disableLoadMoreIfNotFullPage();
            adapter.setLoadMoreView(new CustomLoadMoreView());
            // 上拉加载更多
            adapter.setOnLoadMoreListener(() -> {
                // An empty list loads nothing.
                int count = adapter.getData().size();
                if (0 == count) {
                    return;
                }
                if(aMapMode){
                    // With AMap, fewer than PAGE_SIZE items means one partial page, so paging
                    // ends. Otherwise 40 items give page index 40 / 20 + 1 = 3.
                    if (count < PAGE_SIZE) {
                        adapter.loadMoreEnd();
                        return;
                    }
                    int pageIndex = count / PAGE_SIZE + 1;
                    LocationManager2.searchAMapPois(MapActivity.this, myLat, myLng, latitude, longitude, pageIndex, this::onPoisLoaded);
                }else {
                    // MapBox pages follow nextPageToken, and an empty token ends paging.
                    if(!TextUtils.isEmpty(LocationManager2.nextPageToken)){
                        LocationManager2.searchMapBoxPois(myLat, myLng, latitude, longitude, LocationManager2.nextPageToken, this::onPoisLoaded);
                    }else {
                        adapter.loadMoreEnd();
                    }
                }
            }, poiListRv);
        }
        // 获取定位
        if (MODE_PICK_LOCATION != mode) {
            // Pick mode gets its location through prepareMyLocationList instead.
            requestLocation();
        }
        if (MODE_PICK_LOCATION == mode) {
            // 初始位置，就是当前位置，获取附近信息，存在位置信息
            prepareMyLocationList();
        }
    }

    /**
     * Sets the anchor and moves the fragment's camera, then reloads POIs outside peer mode. The
     * camera call follows the fragment type, while the search follows aMapMode.
     */
    public void moveMapTo(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
        if(mapFragment instanceof AMapFragment)
            ((AMapFragment)mapFragment).moveToLocation(lat, lng);
        else if(mapFragment instanceof MapBoxFragment)
            ((MapBoxFragment) mapFragment).moveToLocation(lat, lng);
        if (MODE_PEER != mode) {
            if(aMapMode)
                LocationManager2.searchAMapPois(this, myLat, myLng, this.latitude, this.longitude, 0, this::onPoisLoaded);
            else
                LocationManager2.searchMapBoxPois(myLat, myLng, this.latitude, this.longitude, null, this::onPoisLoaded);
        }
    }

    public void moveMapToItem(MapItem mapItem) {
        moveMapTo(mapItem.lat, mapItem.lng);
    }

    /**
     * Draws the selection pin centred horizontally with its bottom edge at the snapshot's vertical
     * centre.
     */
    @Override
    public void onSnapshotReady(Bitmap snapshot) {
        //在截取的Bitmap上绘制位置标志
        Bitmap marker = BitmapFactory.decodeResource(getResources(), R.drawable.message_ic_sel_loc);
        Canvas canvas = new Canvas(snapshot);
        canvas.drawBitmap(marker,
                snapshot.getWidth() / 2f - marker.getWidth() / 2f,
                snapshot.getHeight() / 2f - marker.getHeight(),
                new Paint());

        // Crop size of 828x348, shrunk to the screen width while keeping the ratio: on a 720 px
        // screen the height becomes 348 * 720 / 828 = 302 in integer math.
        int[] imageSize = new int[]{828, 348};
        int screenW = DensityUtils.getScreenWidth(this);
        if(imageSize[0] > screenW) {//防止图片比屏幕宽
            imageSize[1] = imageSize[1]  * screenW / imageSize[0];
            imageSize[0] = screenW;
        }
        // The crop is centred using the screen width and the map container's height: x = (screenW
        // - w) / 2, y = (containerH - h) / 2.
        Bitmap bmp = Bitmap.createBitmap(snapshot, (DensityUtils.getScreenWidth(this) - imageSize[0])/2, (mapShotFl.getHeight() - imageSize[1])/2, imageSize[0],imageSize[1]);

        FileOutputStream output;
        try {
            String imagePath = AppFileUtils.createTempJpgPath();
            output = new FileOutputStream(imagePath);
            // Written as JPEG at quality 20 to a temporary path.
            boolean result = bmp.compress(Bitmap.CompressFormat.JPEG, 20, output);

            try {
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Only a successful compression continues. The file is renamed to its content MD5 plus
            // ".jpg" in the image directory and recorded with its temp name, final path and hash.
            // Its final path is then returned to the caller.
            if (result) {
                //保存到数据
                String md5 = Md5Utils.getFileMd5(new File(imagePath));
                File file = AppFileUtils.getImageFile(md5 + ".jpg");
                FileUtils2.moveFile(new File(imagePath), file);//移动到指定目录
                AppDatabase.getFileDao().insert(FileUtils2.getFileName(imagePath), file.getAbsolutePath(), md5);
                returnResultWithImage(file.getAbsolutePath());
                Logger.debug("位置截图路径:"+file.getAbsolutePath());
            } else {
                Logger.error("截屏失败");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the search screen are handled; pick mode returns the chosen item at
        // once.
        if(REQUEST_SEARCH == requestCode && RESULT_OK == resultCode){
            MapItem mapItem = data.getParcelableExtra("locationBean");
            if(mapItem==null) return;
            if(MODE_PICK_LOCATION == mode){
                returnResult(mapItem);
                return;
            }
            int position = mapItem.position;
            // A position of 0 or more refers to a row numbered in clickSearch. The map moves to
            // it, and 100 ms later a Handler selects and scrolls to that row.
            if(position>=0){
                onPoiItemClick(mapItem);
                new Handler().postDelayed(()->{
                    adapter.setSelectedPosition(position);
                    poiListRv.smoothScrollToPosition(position);
                },100);
            }else{
                // A negative position means the item is not in the list; moveMapTo re-searches
                // around it and the card shows a SELF item built from it.
                moveMapToItem(mapItem);
                showSelectedItem(MapItem.SELF(mapItem.lat, mapItem.lng, mapItem.addr, mapItem.name, mapItem.distance));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In pick mode the toolbar bar is re-shown on replaceView on every resume, including the
        // return from search after mapAnimator ran.
        if(MODE_PICK_LOCATION == mode)
            resumeTask.showBar(this,replaceView);
    }

    public void onLocationResult(boolean aMap, double lat, double lng, String city) {
        Logger.debug("map location result (activity1):" + "lat: " + lat + ", lng: " + lng + ", city: " + city);
        if(mapFragment == null){
            // The first fix picks the map implementation from the provider flag and creates it at
            // the current anchor and title. commitAllowingStateLoss lets the replace go through
            // even after state was saved.
            mapFragment = aMap ? AMapFragment.newInstance(latitude, longitude, title) : MapBoxFragment.newInstance(latitude, longitude, title);
            getSupportFragmentManager().beginTransaction().replace(R.id.map_shot_fl, mapFragment).commitAllowingStateLoss();
        }

        if (MODE_PEER == mode) {
            // Peer mode only rewrites the address row with the distance from the peer's position
            // to the fix.
            int distance = CoordinateUtils.getDistance(this.latitude, this.longitude, lat, lng);
            ((TextView)findViewById(R.id.peer_addr_tv)).setText(LocationManager2.formatDistanceAddress(distance, addr));
            return;
        }
        // 定位到具体位置
        if (CoordinateUtils.isValidLocation(lat, lng)) {
            this.myLat = lat;
            this.myLng = lng;
            this.aMapMode = aMap;
            moveMapTo(lat, lng);

            CoordinateUtils.reverseGeocode(this, myLat, myLng, new MapGeoInfoListener(this));
        }

    }

    public void onGeoCityResult(LocationGeoInfo bean) {
        // Passes the geocoded city to insertCityItem for the list's city row.
        insertCityItem(bean.city);
    }

    public void onSelfLocated(double lat, double lng, LocationGeoInfo bean) {
        // Shows the user's own position and geocoded address in the card as a SELF item.
        showSelectedItem(MapItem.SELF(lat, lng, bean.address));
    }

    public void onPeerLocationResult(boolean aMap, double lat, double lng, String city) {

        Logger.debug("map location result (activity2):" + "lat: " + lat + ", lng: " + lng + ", city: " + city);

        // A fix of 361.0 leaves the anchor and own position unchanged, but the search below still
        // runs.
        updateLocation(aMap, lat, lng);

        // A known city goes straight into the list; otherwise it is found by reverse-geocoding the
        // own position.
        if (!TextUtils.isEmpty(city)) {
            insertCityItem(city);
        } else {
            CoordinateUtils.reverseGeocode(this, myLat, myLng, new MapAddressCallback(this));
        }

        if(aMap)
            LocationManager2.searchAMapPois(this, myLat, myLng, this.latitude, longitude, 0, this::onPoisLoaded);
        else
            LocationManager2.searchMapBoxPois(myLat, myLng, this.latitude, longitude, null, this::onPoisLoaded);
    }

}

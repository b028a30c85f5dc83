/*
 * Shows a four-column grid of recent device media, filled from a cursor loader, with two header
 * tiles (camera, then album) in front that forward taps to listeners supplied by the host. The
 * adapter is built in onViewCreated and the loader is started in onActivityCreated, so cursor
 * callbacks and the public setters all rely on the adapter already existing. Every select or
 * deselect first passes through AlbumSelectionChecker. When an add is rejected and the item is at
 * least 100×100, the item is opened in the video editor under REQUEST_PREVIEW. onActivityResult
 * then loads the returned path and selects it. Each change is reported to the host's
 * SelectionListener with the adapter's item list.
 */
package com.syralia.cca.comp.album.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.adapter.BasePhotoAdapter;
import com.syralia.cca.comp.album.adapter.RecentPhotoAdapter;
import com.syralia.media.ui.bean.AlbumFolder;
import com.syralia.cca.comp.album.bean.MimeType;
import com.syralia.cca.comp.album.util.AlbumSelectionChecker;
import com.syralia.cca.comp.album.loader.AlbumGridLoader;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.EmptyViewUtil;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RecentPhotoFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Chooses the count limit passed to the selection checker: 1 when true, 9 otherwise.
     */
    private final boolean singleSelect;
    /**
     * 1 limits the loader to images and 2 to videos; any other value loads every moment type.
     */
    private final int mediaType;
    RecyclerView recyclerView;
    private RecentPhotoAdapter adapter;
    /**
     * Both loader callbacks compare against this id and ignore loaders with other ids.
     */
    private static final int LOADER_ID = 9009;

    private View.OnClickListener albumListener;
    private View.OnClickListener cameraListener;

    /**
     * 跳转页面的 request code.
     */
    public static final int REQUEST_PREVIEW = 9901;

    /**
     * 选中或者取消选中会回调这里监听
     */
    private SelectionListener selectionListener;

    /**
     * Holds the item most recently sent to the video editor; its Uri gives the file path passed
     * there.
     */
    private MediaBean pendingMedia;

    /**
     * The layout id goes to the Fragment constructor, so the default onCreateView inflates it.
     */
    public RecentPhotoFragment(boolean singleSelect, int mediaType) {
        super(R.layout.album_fragment_recent_photo);
        this.singleSelect = singleSelect;
        this.mediaType = mediaType;
    }

    /**
     * 添加带有动作的view
     */
    private void addHeaderItems() {
        // res and listeners are parallel arrays: index 0 is the camera tile and index 1 the album
        // tile, so the camera tile is added first.
        int[] res = new int[]{R.drawable.icon_input_camera_black, R.drawable.icon_input_album};

        // The current field values are copied here, so setHeaderListeners must be called before
        // onViewCreated; listeners set later never reach the tiles.
        View.OnClickListener[] listeners = new View.OnClickListener[]{cameraListener, albumListener};

        for (int i = 0; i < res.length; i++) {
            View headerView = EmptyViewUtil.inflateLayout(requireContext(), R.layout.album_item_album_recently);
            // Header tiles reuse the media item layout, so the checkbox and video badge are
            // hidden.
            headerView.findViewById(R.id.albumRecentlySelectCb).setVisibility(View.GONE);
            headerView.findViewById(R.id.albumRecentlyVideoFlag).setVisibility(View.GONE);
            ImageView imv = headerView.findViewById(R.id.albumRecentlyIv);
            imv.setBackgroundResource(R.color.base_gray_f3f2f4);
            imv.setImageResource(res[i]);
            imv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            imv.setOnClickListener(v -> {
                // The null check lets a tile exist and be tapped before or without a listener.
                if (listeners[finalI] != null) {
                    listeners[finalI].onClick(v);
                }
            });

            adapter.addHeaderView(headerView);
        }

    }

    /**
     * Replaces the adapter's items, the same list later reported to SelectionListener; throws if
     * called before onViewCreated has built the adapter.
     */
    public void setMediaList(List<MediaBean> medias) {
        adapter.setItems(medias);
        adapter.notifyDataSetChanged();
    }

    public void setHeaderListeners(View.OnClickListener albumListener, View.OnClickListener cameraListener) {
        this.albumListener = albumListener;
        this.cameraListener = cameraListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses a live loader with this id, for example after a configuration change,
        // and only otherwise calls onCreateLoader; the empty args are never read.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 加载返回的文件并选中
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("path");
            // The returned subscription is not kept, which is why the CheckResult lint warning is
            // suppressed on this method.
            MediaLoader.loadFromPath(path)
                    .subscribe(mediaBean -> {
                        BasePhotoAdapter ulfAdapter = adapter;
                        // Guards against the view never having been created, in which case there
                        // is no adapter to select into.
                        if (ulfAdapter == null) {
                            return;
                        }

                        // Selects the media loaded from the editor's result path, redraws, then
                        // reports the new item list.
                        ulfAdapter.selectSingle(mediaBean);
                        adapter.notifyDataSetChanged();

                        if (selectionListener != null) {
                            selectionListener.onSelectionChanged(adapter.getItems());
                        }
                    });
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

        // Example: mediaType 2 replaces the default all-types set with the video set; mediaType 0
        // keeps all types.
        Set<MimeType> mimeTypes = MimeType.ofMomentAll();
        if (mediaType == 1) {
            mimeTypes = MimeType.ofMomentImage();
        } else if (mediaType == 2) {
            mimeTypes = MimeType.ofMomentVideo();
        }

        return AlbumGridLoader.newGridLoader(getContext(), AlbumFolder.all(), mimeTypes);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (LOADER_ID == loader.getId()) {
            // Passing null drops the adapter's hold on the old cursor when the loader resets it.
            adapter.swapCursor(null);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.listRv);

        adapter = new RecentPhotoAdapter(getContext(), 1);
        // Four columns; the two header tiles occupy the first two cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created, because each tile is added to it.
        addHeaderItems();

        adapter.setListener(new BasePhotoAdapter.SelectionListener() {
            @Override
            public boolean onBeforeSelect(MediaBean item, boolean isAdd, int limitMax) {
                // The checker receives the item, the direction, the adapter's limit, the current
                // item count and the max count (1 or 9 from singleSelect); the remaining numbers
                // are passed through unchanged.
                boolean res = AlbumSelectionChecker.checkSelect(item, isAdd, limitMax, getContext(),
                        adapter.getItems().size(),
                        1, 52428800,
                        300000,
                        singleSelect ? 1 : 9,
                        20971520);
                // Only a rejected request is reconsidered here. Example: an 80×400 item fails the
                // 100 minimum on width, so a warning toast is shown and true is returned.
                if (!res) {
                    if (item.width < 100 || item.height < 100) {
                        ToastUtils.show(R.string.warning_short_picture);
                        return true;
                    }

                    // A rejected add of a large enough item opens the video editor on its file,
                    // with REQUEST_PREVIEW as the request code that onActivityResult matches; it
                    // also returns true. A rejected removal falls through and returns false.
                    if (isAdd) {
                        pendingMedia = item;
                        RouteNavigator.openVideoEditorWithFlags(
                                requireActivity(),
                                REQUEST_PREVIEW,
                                UriUtil.toFile(pendingMedia.getUri()).getAbsolutePath(),
                                null,
                                1,
                                2,
                                null,
                                -1L,
                                -1L,
                                true
                        );
                        return true;
                    }
                }

                return res;
            }

            @Override
            public void onSelectionChanged() {
                // Logs an analytics event on every selection change, before notifying the host.
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Post_fastchoosearea");
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(adapter.getItems());
                }
            }
        });
    }

    /**
     * Adds the given items to the adapter's selected items and redraws; needs the adapter from
     * onViewCreated.
     */
    public void addMediaList(ArrayList<MediaBean> medias) {
        adapter.addSelectedItems(medias);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (LOADER_ID == loader.getId()) {
            // Hands the new cursor to the adapter; loaders with other ids are ignored.
            adapter.swapCursor(data);
        }
    }

    /**
     * Despite its name, it removes the given item from the adapter, then redraws.
     */
    public void addMedia(MediaBean mediaBean) {
        adapter.removeItem(mediaBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the adapter's full item list after every selection change.
     */
    public interface SelectionListener {
        void onSelectionChanged(List<MediaBean> medias);
    }
}

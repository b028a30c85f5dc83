/*
 * Shows the media of one album folder as a three-column grid fed by a cursor loader, with a pop-up
 * filter menu that switches between picture, video and all-media type sets. Arguments read in
 * onCreate set the starting type set. They also decide whether the filter button shows, whether a
 * camera header tile is added and how selection is limited. onViewCreated then builds the adapter
 * and starts the loader, and onLoadFinished hands the cursor to the adapter. Type or folder
 * changes restart the same loader id, so onCreateLoader rebuilds the query from the current
 * mimeTypes and albumFolder fields. Selection changes and camera taps are reported to the hosting
 * context, which must implement OnGridInteractionListener.
 */
package com.syralia.cca.comp.album.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.album.adapter.AlbumPhotoAdapter;
import com.syralia.cca.comp.album.adapter.BasePhotoAdapter;
import com.syralia.media.ui.bean.AlbumFolder;
import com.syralia.cca.comp.album.bean.MimeType;
import com.syralia.cca.comp.album.util.AlbumSelectionChecker;
import com.syralia.cca.comp.album.loader.AlbumGridLoader;
import com.syralia.cca.comp.base.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 相册表格页面的显示
 * 需要显示图片选择标记
 */
public class AlbumGridFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The only loader id this fragment uses; the load and reset callbacks ignore loaders with any
     * other id.
     */
    public static final int LOADER_ID = 31;

    /**
     * Callbacks to the host: the full current selection after each change, and taps on the camera
     * header.
     */
    public interface OnGridInteractionListener {
        void onMediaSelected(List<MediaBean> medias);
        void onCameraClicked();
    }

    /**
     * Set in onAttach and cleared in onDetach, so each use checks it for null first.
     */
    private OnGridInteractionListener listener;

    private RecyclerView recyclerView;
    @BindView(R2.id.album_filter)
    ImageButton albumFilter;
    @BindView(R2.id.album_filter_picture)
    ImageButton albumFilterPicture;
    @BindView(R2.id.album_filter_video)
    ImageButton albumFilterVideo;
    @BindView(R2.id.album_filter_all)
    ImageButton albumFilterAll;
    @BindView(R2.id.album_filter_mask)
    View albumFilterMask;
    /**
     * Created in onViewCreated. addMedia, clearSelection and getSelectedMedia need the view to
     * exist first, while setAlbum skips its work when this is null.
     */
    private AlbumPhotoAdapter adapter;
    /**
     * Type set the loader queries with. It starts as all types and is replaced in onViewCreated
     * and by the filter buttons before each loader start or restart.
     */
    private Set<MimeType> mimeTypes = MimeType.ofAll();
    /**
     * Folder the loader queries; changed only through setAlbum.
     */
    private AlbumFolder albumFolder = AlbumFolder.all();

    private boolean isMoment;
    private boolean isCollect;
    private boolean onlyPicture;
    private boolean onlyVideo;
    private boolean withCamera;
    private boolean isOne;
    /**
     * Selection limit passed to the checker. It is 9 when the arguments lack it, and it stays 0
     * when there are no arguments at all.
     */
    private int totalNum;
    /**
     * Preselected media from the arguments; they are applied only in moment mode.
     */
    private ArrayList<MediaBean> selectedMedias;

    private Unbinder unbinder = null;

    /**
     * The picture button's visibility stands for the whole menu's state. When it shows, all three
     * options and the mask are hidden and the icon reverts; otherwise they all appear with the
     * cancel icon.
     */
    private void toggleFilterMenu() {
        if (albumFilterPicture.getVisibility() == View.VISIBLE) {
            albumFilterPicture.setVisibility(View.GONE);
            albumFilterVideo.setVisibility(View.GONE);
            albumFilterAll.setVisibility(View.GONE);
            albumFilter.setImageResource(R.drawable.album_ic_filter_enter);
            albumFilterMask.setVisibility(View.GONE);
        } else {
            albumFilterPicture.setVisibility(View.VISIBLE);
            albumFilterVideo.setVisibility(View.VISIBLE);
            albumFilterAll.setVisibility(View.VISIBLE);
            albumFilter.setImageResource(R.drawable.album_ic_filter_cancel);
            albumFilterMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps one item in a list to reuse the adapter's bulk add, then redraws the whole grid; the
     * listener is not told.
     */
    public void addMedia(MediaBean mediaBean) {
        ArrayList<MediaBean> added = new ArrayList<>();
        added.add(mediaBean);
        adapter.addSelectedItems(added);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the host cannot receive callbacks, so a null listener later only
        // means the fragment is detached.
        if (context instanceof OnGridInteractionListener) {
            listener = (OnGridInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick({R2.id.album_filter, R2.id.album_filter_picture, R2.id.album_filter_video, R2.id.album_filter_all})
    public void onClicked(View view) {
        if (R.id.album_filter == view.getId()) {
            toggleFilterMenu();
        } else if (R.id.album_filter_picture == view.getId()) {
            // Each option picks the moment variant of its type set in moment mode, restarts the
            // loader so the grid reloads with it, and closes the menu.
            mimeTypes = isMoment ? MimeType.ofMomentImage() : MimeType.ofImage();
            getLoaderManager().restartLoader(LOADER_ID, Bundle.EMPTY, this);
            toggleFilterMenu();
        } else if (R.id.album_filter_video == view.getId()) {
            mimeTypes = isMoment ? MimeType.ofMomentVideo() : MimeType.ofVideo();
            getLoaderManager().restartLoader(LOADER_ID, Bundle.EMPTY, this);
            toggleFilterMenu();
        } else if (R.id.album_filter_all == view.getId()) {
            mimeTypes = isMoment ? MimeType.ofMomentAll() : MimeType.ofAll();
            getLoaderManager().restartLoader(LOADER_ID, Bundle.EMPTY, this);
            toggleFilterMenu();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            totalNum = getArguments().getInt("totalNum", 9);
            isMoment = getArguments().getBoolean("isMoment");
            isCollect = getArguments().getBoolean("isCollect");
            onlyPicture = getArguments().getBoolean("onlyPicture");
            onlyVideo = getArguments().getBoolean("onlyVideo");
            withCamera = getArguments().getBoolean("withCamera");
            isOne = getArguments().getBoolean("isOne");
            selectedMedias = getArguments().getParcelableArrayList("medias");
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Reads both fields at creation time, which is why every filter or folder change assigns
        // them before restarting the loader.
        return AlbumGridLoader.newGridLoader(getContext(), albumFolder, mimeTypes);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.album_fragment_album_grid, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check releases the bindings once and skips unbind when the view was never
        // bound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        if (LOADER_ID == loader.getId()) {
            // Drops the cursor when the loader resets, so the grid stops reading from it.
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the filter button is touched below; the returned unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // Trace: onlyPicture without moment hides the filter and later picks image types. Moment
        // mode picks the moment all set, narrowed to images or videos, with the filter hidden, by
        // onlyPicture or onlyVideo. Collect mode without moment uses the collect set, even when
        // onlyPicture has already hidden the filter.
        if (onlyPicture && !isMoment) {
            albumFilter.setVisibility(View.GONE);
        }
        if (isMoment) {
            mimeTypes = MimeType.ofMomentAll();
            if (onlyPicture) {
                mimeTypes = MimeType.ofMomentImage();
                albumFilter.setVisibility(View.GONE);
            } else if (onlyVideo) {
                mimeTypes = MimeType.ofMomentVideo();
                albumFilter.setVisibility(View.GONE);
            }
        } else if (isCollect) {
            mimeTypes = MimeType.ofCollectAll();
        } else if (onlyPicture) {
            mimeTypes = MimeType.ofImage();
        }
        recyclerView = view.findViewById(R.id.album_grid_rv);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new AlbumPhotoAdapter(getContext(), isMoment ? 1 : 0);
        adapter.setSingleSelect(isOne);
        adapter.setListener(new BasePhotoAdapter.SelectionListener() {
            @Override
            public boolean onBeforeSelect(MediaBean media, boolean isChecked, int position) {
                // Leaves the yes/no decision to the checker, passing the current selection size
                // and totalNum; moment mode passes a different set of numeric arguments than the
                // normal grid.
                return AlbumSelectionChecker.checkSelectable(media, isChecked, position, getContext(), adapter.getItems().size(), isMoment ? 1 : 0, isMoment ? 52428800 : 104857600, isMoment ? 300000 : 0, totalNum, 20971520);
            }

            @Override
            public void onSelectionChanged() {
                // Reports the whole selection, not just the changed item.
                if (listener != null) {
                    listener.onMediaSelected(adapter.getItems());
                }
            }
        });
        // Preselected media are restored only in moment mode, and the host is told at once so its
        // state matches the grid.
        if (selectedMedias != null && isMoment) {
            adapter.addSelectedItems(selectedMedias);
            if (listener != null) {
                listener.onMediaSelected(adapter.getItems());
            }
        }
        // The camera tile is a header added before the adapter is attached; a tap on it goes to
        // the host and selects nothing.
        if (withCamera || isMoment) {
            View header = LayoutInflater.from(getContext()).inflate(R.layout.album_header_album, null);
            ImageView headerIv = (ImageView) header.findViewById(R.id.headerIv);
            headerIv.setImageResource(R.drawable.icon_album_camera);
            adapter.addHeaderView(header, -1);
            header.setOnClickListener((v -> {
                if (listener != null) {
                    listener.onCameraClicked();
                }
            }));
        }
        recyclerView.setAdapter(adapter);

        // Started last because onCreateLoader reads mimeTypes and onLoadFinished writes into the
        // adapter, so both must be ready.
        getLoaderManager().initLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    public void clearSelection() {
        // Empties the selection and redraws; the host is not told here.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
    }

    public List<MediaBean> getSelectedMedia() {

        return adapter.getItems();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (LOADER_ID == loader.getId()) {
            adapter.swapCursor(data);
        }
    }

    public void setAlbum(AlbumFolder album, List<MediaBean> medias) {
        // Acts only once the adapter exists and a selection list is given. The selection is
        // replaced, then the folder changes and the loader restarts to query it.
        if (adapter != null && medias != null) {
            adapter.setItems(medias);
            this.albumFolder = album;
            getLoaderManager().restartLoader(LOADER_ID, Bundle.EMPTY, this);
        }
    }
}

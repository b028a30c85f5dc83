/*
 * Shows the folder list for the picker panel. It chooses a mime-type set from its arguments, runs
 * AlbumFolderLoader through LoaderManager and hands the resulting cursor to AlbumFolderAdapter. A
 * tapped folder goes to the host activity through FolderSelectListener, which onAttach requires.
 * The public loading flag is true from loader creation until the load finishes or resets, and
 * AlbumActivity reads it to keep the panel open during a query.
 */
package com.syralia.cca.comp.album.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.adapter.AlbumFolderAdapter;
import com.syralia.media.ui.bean.AlbumFolder;
import com.syralia.cca.comp.album.bean.MimeType;
import com.syralia.cca.comp.album.loader.AlbumFolderLoader;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;

import java.util.Set;

/**
 * 文件夹选择面板
 */
public class AlbumFolderFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Checked in the callbacks so that only this loader's cursor reaches the adapter.
     */
    private static final int LOADER_ID = 31;

    private RecyclerView folderRecyclerView;
    private AlbumFolderAdapter adapter;
    private FolderSelectListener listener;

    private Set<MimeType> mimeTypes;

    public volatile boolean loading = false;

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        folderRecyclerView = rootView.findViewById(R.id.album_folder_rv);

        // Default when there are no arguments or no matching flag: every supported type.
        mimeTypes = MimeType.ofAll();

        if (getArguments() != null) {


            // 9 is the fallback limit when totalNum is absent.
            int count = getArguments().getInt("totalNum", 9);
            boolean isMoment = getArguments().getBoolean("isMoment");
            boolean onlyPicture = getArguments().getBoolean("onlyPicture");
            boolean isCollect = getArguments().getBoolean("isCollect");
            // Flags are checked in the order isMoment, isCollect, onlyPicture, and the first one
            // set wins; onlyVideo and withCamera from the shared bundle are not read here.
            // Example: moments mode with totalNum 3 gets ofMomentImage, while 9 or more keeps
            // ofMomentAll.
            if (isMoment) {
                mimeTypes = MimeType.ofMomentAll();
                if (count < 9) mimeTypes = MimeType.ofMomentImage();
            } else if (isCollect) {
                mimeTypes = MimeType.ofCollectAll();
            } else if (onlyPicture) {
                mimeTypes = MimeType.ofImage();
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_album_folder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FolderSelectListener; otherwise attaching throws.
        if (context instanceof FolderSelectListener) {
            listener = (FolderSelectListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        loading = true;
        // Uses the mimeTypes chosen in onCreateView2, so that setup must happen before initLoader
        // is called.
        return AlbumFolderLoader.newFolderLoader(getContext(), mimeTypes);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        loading = false;
        // Releases the adapter's cursor before the loader closes it.
        if (LOADER_ID == loader.getId()) adapter.swapCursor(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        folderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no cursor; rows appear once onLoadFinished swaps one in.
        adapter = new AlbumFolderAdapter(getContext(), null, 0);
        adapter.setOnFolderSelectedListener(folder -> listener.onFolderSelected(folder));
        folderRecyclerView.setAdapter(adapter);

        // initLoader reuses an existing loader with this id and delivers its last result instead
        // of querying again; onCreateLoader does not read the args.
        getLoaderManager().initLoader(LOADER_ID, Bundle.EMPTY, this);
    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        loading = false;
        // The delivered cursor starts with the ALL row, followed by one row per folder.
        if (LOADER_ID == loader.getId()) adapter.swapCursor(data);
    }

    @Override
    public String providePageName() {
        return null;
    }

    /**
     * 专辑选择事件
     */
    public interface FolderSelectListener {

        void onFolderSelected(AlbumFolder folder);
    }
}

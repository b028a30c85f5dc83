/*
 * Presents media passed by intent as full-screen pages with a synced horizontal thumbnail strip.
 * Each item can be deselected, reselected or sent to a photo or video editor before the selection
 * is submitted. Every entry in the medias list starts selected, and both adapters are built from
 * that list. Each toggle or edit changes the list and then refreshes the thumbnails and the finish
 * button. Page changes drive the strip and the select indicator, user scrolls of the strip move
 * the pager back into view, and flags keep the two from triggering each other endlessly. Editor
 * results replace the edited entry in place, back returns the current selection, and finish hands
 * it to AlbumSelectionChecker.
 */
package com.syralia.cca.comp.album.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.album.adapter.PreviewAlbumItemAdapter;
import com.syralia.cca.comp.album.adapter.PreviewThumbItemAdapter;
import com.syralia.cca.comp.album.bean.MimeType;
import com.syralia.cca.comp.album.util.AlbumSelectionChecker;
import com.syralia.utils.UriUtils;
import com.syralia.cca.comp.album.view.MediaPreview;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.comp.base.util.UriUtil;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.util.Toolbar2;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.helper.VideoHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 媒体文件全屏预览页面
 */
public class AlbumPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent key for the media list to preview; an absent or empty list ends the activity at once.
     */
    public static final String EXTRA_ALBUM = "extra_album";
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_VIDEO_CAPTURE = 2;
    private static final int REQUEST_VIDEO_EDIT = 3;
    private static final int REQUEST_PATH = 4;
    /**
     * Index of the page last shown; -1 until the first page selection.
     */
    private int lastPosition = -1;
    /**
     * Set together with lastPosition in onPageSelected; syncPagerPosition acts only while the two
     * agree.
     */
    private int selectedPosition = -1;

    private ArrayList<MediaBean> medias;
    private PreviewAlbumItemAdapter albumAdapter;
    private PreviewThumbItemAdapter thumbAdapter;
    @BindView(R2.id.album_list_vp)
    ViewPager albumListVp;
    @BindView(R2.id.finish_tv)
    TextView finishTv;
    @BindView(R2.id.original_cb)
    CheckBox originCb;
    @BindView(R2.id.select_tv)
    TextView selectTv;
    @BindView(4586)
    RelativeLayout selectMenu;
    private LinearLayoutManager thumbLayoutManager;
    @BindView(R2.id.album_thumbnail_list_rv)
    RecyclerView albumThumbnailListRv;
    /**
     * True while syncPagerPosition runs, so the pager move it causes cannot start another sync.
     */
    private boolean syncingThumbnail = false;
    /**
     * True from the start of a pager drag until the pager comes to rest; strip scrolls are not
     * synced back to the pager during that time.
     */
    private boolean isDragging;
    /**
     * False once a drag starts and true again when the pager settles, which lets
     * onPageScrollStateChanged spot a drag that ends without settling.
     */
    private boolean wasIdle;
    private boolean isMoment;
    /**
     * Entry whose editor was opened last; editor results are applied only to it.
     */
    private MediaBean currentMedia;
    /**
     * Paths of edited files, taken from the intent and extended after each edit; passed on when
     * submitting.
     */
    private ArrayList<String> editData;
    /**
     * Kept so onDestroy can dispose of a submission that is still running.
     */
    private Disposable submitDisposable;
    @BindView(R2.id.edit_tv)
    TextView editTv;

    private String getFinishButtonText() {
        return getString(isMoment ? R.string.base_ok : R.string.base_send);
    }

    /**
     * 获取已经选择的媒体列表
     *
     * @return 选中的媒体列表
     */
    private ArrayList<MediaBean> getSelectedMedias() {
        // Builds a fresh list on every call, so every count walks all the media.
        ArrayList<MediaBean> selectedMedia = new ArrayList<>();
        for (MediaBean media : medias) {
            if (media.isSelected) {
                selectedMedia.add(media);
            }
        }
        return selectedMedia;
    }

    /**
     * 获取已选择的图片数量
     *
     * @return 选中的数量
     */
    private int getSelectedCount() {
        return getSelectedMedias().size();
    }

    private void setupAlbumPager() {
        albumListVp.addOnPageChangeListener(this);
        // Keeps up to five pages on each side of the current one alive. The margin is 15 dp in
        // pixels, e.g. 45 px at density 3.
        albumListVp.setOffscreenPageLimit(5);
        int pageMargin = (int) (getResources().getDisplayMetrics().density * 15);
        albumListVp.setPageMargin(pageMargin);
        albumAdapter = new PreviewAlbumItemAdapter(this, medias, isMoment);
        albumListVp.setAdapter(albumAdapter);
    }

    private void setupThumbnailList() {
        thumbLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        albumThumbnailListRv.setLayoutManager(thumbLayoutManager);
        thumbAdapter = new PreviewThumbItemAdapter(this, medias);
        albumThumbnailListRv.setAdapter(thumbAdapter);
        albumThumbnailListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Strip scrolls move the pager only when the pager is not being dragged, since a
                // drag already moves the strip through onPageSelected.
                if (!isDragging) {
                    syncPagerPosition();
                }
            }
        });
        // Tapping a thumbnail jumps the pager, which then updates everything else through
        // onPageSelected.
        thumbAdapter.setOnItemClickListener((media, position) -> {
            albumListVp.setCurrentItem(position);
        });
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        resumeTask = new Toolbar2
                .Builder()
                .useBackIcons()
                .useBackTitle()
                .setTitleColor(R.color.white)
                .setLightThemeColor(R.color.color_131313)
                .setBackClickListener(view -> onBackPressed())
                .buildForActivity(this);

        editData = getIntent().getStringArrayListExtra("editData");
        ArrayList<MediaBean> albums = getIntent().getParcelableArrayListExtra(EXTRA_ALBUM);
        // With nothing to preview, cancel is reported and the activity stops before any view is
        // set up.
        if (albums == null || albums.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        boolean isOrigin = getIntent().getBooleanExtra("isOrigin", false);
        isMoment = getIntent().getBooleanExtra("isMoment", false);

        // In moment mode the original checkbox is hidden, and the strip is hidden too when the
        // only item is a video.
        if (isMoment) {
            if (albums.size() == 1 && albums.get(0).mimeType.startsWith("video")) {
                albumThumbnailListRv.setVisibility(View.GONE);
            }
            originCb.setVisibility(View.GONE);
        }
        originCb.setChecked(isOrigin);

        finishTv.setEnabled(false);
        finishTv.setText(getFinishButtonText());

        // Every entry starts selected and unchecked; only the first is then flagged checked as the
        // opening page, and the finish button's state and count follow from that.
        medias = new ArrayList<>(albums);
        for (MediaBean media : medias) {
            media.isSelected = true;
            media.isChecked = false;
        }

        if (!medias.isEmpty()) {
            MediaBean first = medias.get(0);
            first.isChecked = true;
            // The original option shows only for an image outside moment mode.
            originCb.setVisibility(!isMoment && MimeType.isImage(first.mimeType) ? View.VISIBLE : View.GONE);
        }
        updateFinishButton();

        setupAlbumPager();
        setupThumbnailList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_activity_album_preview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Editor and path results that are not RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT || requestCode == REQUEST_VIDEO_CAPTURE || requestCode == REQUEST_VIDEO_EDIT) {
            handleEditResult(requestCode, data);
        } else if (REQUEST_PATH == requestCode && data != null) {
            // For a path result, the media is loaded from that path and returned as a one-item
            // medias list plus its path, ending the preview with RESULT_OK.
            subscription = MediaLoader.loadFromPath(data.getStringExtra("path"))
                    .subscribe(media -> {
                        Intent intent = new Intent();
                        intent.putExtra("path", media.path);
                        ArrayList result = new ArrayList<>();
                        result.add(media);
                        intent.putParcelableArrayListExtra("medias", result);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
        }
    }

    private void handleEditResult(int requestCode, @Nullable Intent data) {
        // Needs both the result intent and an item whose editor was opened; otherwise nothing
        // changes.
        if (data == null || currentMedia == null) {
            return;
        }

        String idStr = data.getStringExtra("tag");

        // An unparseable tag leaves id at -1, which is then compared with currentMedia's id like
        // any other value.
        long id = -1;
        try {
            id = Long.parseLong(idStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Results tagged for a different item are dropped.
        if (currentMedia.id != id) {
            return;
        }

        Uri uri;

        MediaBean newMedia;

        int position = medias.indexOf(currentMedia);

        // For a video, the duration is read from the file before the helper is released; an image
        // is stored as JPEG with zero duration.
        if (requestCode == REQUEST_VIDEO_CAPTURE || requestCode == REQUEST_VIDEO_EDIT) {
            uri = data.getParcelableExtra("videoUri");
            VideoHelper videoHelper = new VideoHelper();
            videoHelper.setSourcePath(UriUtil.uriToFile(uri).getAbsolutePath());
            newMedia = new MediaBean("video/*", uri, videoHelper.getVideoDuration2());
            videoHelper.release();
        } else {
            uri = data.getParcelableExtra("imageUri");
            newMedia = new MediaBean("image/jpeg", uri, 0L);
        }

        // The edited file's path is recorded once; a duplicate is skipped.
        String path = UriUtils.getInstance().getPath(uri);
        if (!editData.contains(path)) {
            editData.add(path);
        }

        newMedia.isSelected = true;
        newMedia.isChecked = true;

        // Inserting before removing keeps the position: with [A, B, C] and B edited, adding at 1
        // gives [A, B', B, C], and removing B leaves [A, B', C].
        medias.add(position, newMedia);
        medias.remove(currentMedia);
        albumAdapter.notifyDataSetChanged();
        thumbAdapter.notifyDataSetChanged();
    }

    private void submitSelection() {
        // This count goes to the checker along with a stream of the same selected items.
        int selectedQty = 0;
        for (MediaBean media : medias) {
            if (media.isSelected) {
                selectedQty++;
            }
        }
        submitDisposable = AlbumSelectionChecker.submit(
                // 已选择的图片数量
                selectedQty,
                // 已选择的图片列表
                Observable.fromIterable(medias).filter(media -> media.isSelected),
                // 当前上下文
                this,
                // 是否需要原图
                originCb.isChecked(),
                // 用于区分朋友圈添加图片
                isMoment,
                // 请求码
                REQUEST_PATH,
                // 已编辑的文件
                editData, () -> {
                    // This callback deselects every item, then resets the indicator, thumbnails
                    // and finish button to match.
                    for (MediaBean media : medias) {
                        media.isSelected = false;
                    }
                    selectTv.setBackgroundResource(R.drawable.album_ic_unselected_gray);
                    thumbAdapter.notifyDataSetChanged();
                    updateFinishButton();
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Returns the current selection and original flag with result code -2, which is neither
        // RESULT_OK (-1) nor RESULT_CANCELED (0).
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("albums", getSelectedMedias());
        intent.putExtra("isOrigin", originCb.isChecked());
        setResult(-2, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a submission still in progress when the activity goes away.
        if (submitDisposable != null && !submitDisposable.isDisposed()) {
            submitDisposable.dispose();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Trace: a drag sets wasIdle to false and settling onto a page sets it back to true. So
        // only a drag that goes straight to idle without settling shows the base_pager_nomore
        // toast. Any idle state ends the drag.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (!wasIdle) {
                    ToastUtils.show(R.string.base_pager_nomore);
                }
                wasIdle = true;
                isDragging = false;
                break;

            case ViewPager.SCROLL_STATE_DRAGGING:
                wasIdle = false;

                isDragging = true;
                break;

            case ViewPager.SCROLL_STATE_SETTLING:
                wasIdle = true;
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the strip scrolled to the page being shown.
        albumThumbnailListRv.smoothScrollToPosition(position);

        // When the page really changed, the adapter's item for the previous page is reset to
        // fit-center; the first selection has no previous page to reset.
        if (lastPosition != -1) {
            if (lastPosition != position) {
                MediaPreview mediaPreview1 = (MediaPreview) albumAdapter.instantiateItem(albumListVp, lastPosition);
                mediaPreview1.applyFitCenter();
            }
        }
        // The two indices move together, which lets syncPagerPosition act again after this.
        lastPosition = position;
        selectedPosition = position;

        // The thumbnail highlight, select indicator, finish button and original option all follow
        // the newly shown item.
        MediaBean media = medias.get(position);
        thumbAdapter.selectItem(media);

        updateSelectState();
        updateFinishButton();

        originCb.setVisibility(!isMoment && MimeType.isImage(media.mimeType) ? View.VISIBLE : View.GONE);
    }

    private void syncPagerPosition() {
        // Skips while a sync is already moving the pager, or while the two indices differ.
        if (syncingThumbnail) return;
        if (selectedPosition != lastPosition) return;

        syncingThumbnail = true;
        int itemVisible = -1;

        try {
            int lastVisiblePosition = thumbLayoutManager.findLastVisibleItemPosition();
            int firstVisiblePosition = thumbLayoutManager.findFirstVisibleItemPosition();

            // Trace with thumbnails 4 to 8 visible: page 2 moves the pager to 4, page 10 moves it
            // to 8, and page 6 leaves it. With nothing visible, both lookups give
            // RecyclerView.NO_POSITION (-1), so a shown page falls to the last branch and the
            // pager does not move.
            if (lastPosition < firstVisiblePosition) {
                itemVisible = firstVisiblePosition;
            } else if (lastPosition <= lastVisiblePosition) {
                itemVisible = -1;
            } else {
                itemVisible = lastVisiblePosition;
            }
        } catch (Exception e) {
            // A failed layout lookup is logged and leaves the pager where it is.
            Logger.log(e.getMessage());
        }
        if (itemVisible > -1) {
            albumListVp.setCurrentItem(itemVisible);
        }
        syncingThumbnail = false;
    }

    private void updateSelectState() {
        if (medias.isEmpty()) {
            return;
        }
        // Shows the dot when the current item is selected and the gray mark when it is not. The
        // text is the 1-based page number, e.g. page index 2 shows 3.
        if (medias.get(albumListVp.getCurrentItem()).isSelected) {
            selectTv.setBackgroundResource(R.drawable.base_ic_blue_dot);
        } else {
            selectTv.setBackgroundResource(R.drawable.album_ic_unselected_gray);
        }

        selectTv.setText(String.valueOf(albumListVp.getCurrentItem() + 1));
    }

    @OnClick({R2.id.select_rl, R2.id.finish_tv, R2.id.edit_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Flips the current item's selection, then refreshes the indicator, thumbnails and finish
        // count.
        if (id == R.id.select_rl) {
            if (medias.isEmpty()) {
                return;
            }
            MediaBean media = medias.get(albumListVp.getCurrentItem());
            if (media.isSelected) {
                media.isSelected = false;
                selectTv.setBackgroundResource(R.drawable.album_ic_unselected_gray);
            } else {
                media.isSelected = true;
                selectTv.setBackgroundResource(R.drawable.base_ic_blue_dot);
            }
            thumbAdapter.notifyDataSetChanged();
            updateFinishButton();
        } else if (id == R.id.finish_tv) {
            submitSelection();
        } else if (id == R.id.edit_tv) {
            if (medias.isEmpty()) {
                return;
            }
            // Remembered before launch so handleEditResult can match the returned tag against this
            // item's id. Videos go to the video editor under REQUEST_VIDEO_CAPTURE; images go to
            // the photo editor with the original flag.
            currentMedia = medias.get(albumListVp.getCurrentItem());
            boolean isVideo = MimeType.isVideo(currentMedia.mimeType);
            if (isVideo) {
                RouteNavigator.openVideoEditorWithFlags(AlbumPreviewActivity.this, REQUEST_VIDEO_CAPTURE, UriUtil.uriToFile(currentMedia.getUri()).getAbsolutePath(), String.valueOf(currentMedia.id), 1, 0, null, -1L, -1L, true);
            } else {
                RouteNavigator.openPhotoEditorFull(1, null, currentMedia.getUri(), String.valueOf(currentMedia.id), AlbumPreviewActivity.this, REQUEST_EDIT, originCb.isChecked(), 0);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateFinishButton() {
        // Enabled only while at least one item is selected. The text is the mode's label followed
        // by the count, e.g. label(3) for three selected items.
        finishTv.setEnabled(getSelectedCount() > 0);
        finishTv.setText(getFinishButtonText() + "(" + getSelectedCount() + ")");
    }

    @Override
    public String getPageName() {
        return null;
    }
}

/*
 * Runs the media picker screen: it reads launch extras, hosts a grid fragment and a hideable
 * folder-panel fragment, tracks the current selection and returns results to the caller. Both
 * fragments get the same arguments bundle. The grid reports selections through onMediaSelected,
 * and the panel reports a chosen folder through onFolderSelected, which reloads the grid while
 * keeping the selection. Confirming hands the selection to AlbumSelectionChecker, preview opens
 * AlbumPreviewActivity, and onActivityResult either finishes with the returned data or syncs the
 * selection back.
 */
package com.syralia.cca.comp.album.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.media.ui.bean.AlbumFolder;
import com.syralia.cca.comp.album.util.AlbumSelectionChecker;
import com.syralia.cca.comp.base.bean.MediaBean;
import com.syralia.cca.module.base.g.PermissionChecker;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.util.MediaLoader;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.syralia.cca.module.base.view.ToolbarView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑界面
 */
@Route(path = "/Album/AlbumActivity")
public class AlbumActivity extends BaseActivity
        implements AlbumFolderFragment.FolderSelectListener, AlbumGridFragment.OnGridInteractionListener {

    //是否申请过相机权限
    private static boolean cameraPermissionRequested = false;
    /**
     * Dimming overlay shown while the folder panel is open; tapping it closes the panel.
     */
    @BindView(R2.id.mask)
    View mask;
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    /**
     * 原图CheckBox
     */
    @BindView(R2.id.origin_cb)
    CheckBox originCb;
    /**
     * 预览Button
     */

    @BindView(R2.id.preview_bt)
    Button previewBt;
    private FragmentManager fragmentManager;
    private AlbumFolderFragment folderFragment;
    private AlbumGridFragment gridFragment;
    private AlbumFolder selectedFolder;
    /**
     * Replaced by reference with the list the grid fragment reports in onMediaSelected.
     */
    private List<MediaBean> selectedMedias = new ArrayList<>();

    /**
     * 专辑Intent Extra Key
     */
    public static final String EXTRA_ALBUM = "extra_album";

    @Autowired(name = "noPreview")
    boolean noPreview;

    // 不要原图选项
    @Autowired(name = "noOriginal")
    boolean noOriginal;

    // 是否默认选中原图
    @Autowired(name = "isOriginal")
    boolean isOriginal;

    // 不要右上方的确定/发送
    @Autowired(name = "noRight")
    boolean noRight;

    // 传递最大可选项
    @Autowired(name = "count")
    int count;

    // 只可选一张时会自动返回
    @Autowired(name = "isOne")
    boolean isOne;

    // 是否是朋友圈图片
    @Autowired(name = "isMoment")
    boolean isMoment;

    @Autowired(name = "isCollect")
    boolean isCollect;

    @Autowired(name = "onlyPicture")
    boolean onlyPicture;

    @Autowired(name = "onlyVideo")
    boolean onlyVideo;

    @Autowired(name = "withCamera")
    boolean withCamera;
    /**
     * Set while a confirm is being handled; confirmSelection ignores further calls until it is
     * disposed.
     */
    private Disposable selectionSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.album_activity_album;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        // Must run before any of the annotated fields are read below.
        ARouter.getInstance().inject(this);

        toolbarView.setRightTextRes(isMoment ? R.string.base_ok : R.string.base_send).setRightTextClickListener(
                v -> confirmSelection());

        // A single-pick launch forces the limit to 1 before it goes to the fragments as totalNum.
        if (isOne) {
            count = 1;
        }

        // 接收外界选中的数据
        ArrayList<MediaBean> medias = getIntent()
                .getParcelableArrayListExtra("medias");


        // One bundle is shared by both fragments and also passes along the caller's preselected
        // "medias" list.
        Bundle bundle = new Bundle();
        bundle.putInt("totalNum", count);
        bundle.putBoolean("isMoment", isMoment);
        bundle.putBoolean("isCollect", isCollect);
        bundle.putBoolean("onlyPicture", onlyPicture);
        bundle.putBoolean("onlyVideo", onlyVideo);
        bundle.putBoolean("withCamera", withCamera);
        bundle.putBoolean("isOne", isOne);
        bundle.putInt("totalNum", count);
        bundle.putParcelableArrayList("medias", medias);

        fragmentManager = getSupportFragmentManager();
        gridFragment = new AlbumGridFragment();
        gridFragment.setArguments(bundle);
        folderFragment = new AlbumFolderFragment();
        folderFragment.setArguments(bundle);

        // The grid is added visible and the folder panel hidden; the tags are how hideFolderPanel
        // finds the panel again.
        fragmentManager.beginTransaction().add(R.id.album_grid_layout, gridFragment, "album_grid").commitAllowingStateLoss();
        fragmentManager.beginTransaction().add(R.id.album_folder_layout, folderFragment, "album_folder").hide(folderFragment).commitAllowingStateLoss();

        // The grid starts on the ALL folder, matching the ALL row the folder loader puts first.
        selectedFolder = AlbumFolder.all();

        originCb.setVisibility(noOriginal ? View.GONE : View.VISIBLE);
        originCb.setChecked(isOriginal);

        if (noRight) {
            toolbarView.setRightText(null).setRightTextClickListener(null);
        }

        previewBt.setVisibility(noPreview ? View.INVISIBLE : View.VISIBLE);

        // The selection is still empty here, so this sets the plain label and disables the button.
        updateConfirmButton();
    }

    /**
     * @return 相机权限被拒绝时为true
     */
    public boolean hasCameraPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_DENIED);
    }

    /**
     * Check Folder Panel
     *
     * @return 是否显示Panel
     */
    private boolean hideFolderPanel() {
        // Returns true whenever the panel is visible, even when it stays open because its loader
        // is running. It returns false only when the panel was already hidden, which tells
        // onFolderBtClicked to open it.
        Fragment fragment = fragmentManager.findFragmentByTag("album_folder");
        if (null != fragment && fragment.isVisible()) {
            // Closing is refused while the folder query runs, so the panel cannot be dismissed
            // mid-load.
            if (folderFragment.loading) {
                return true;
            }
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            mask.setVisibility(View.GONE);

            return true;
        }

        return false;
    }

    /**
     * 确认按钮操作
     */
    private void confirmSelection() {
        hideLoading2();
        // A confirm already being handled swallows this call, so a double tap does not start a
        // second pass.
        if (selectionSubscription != null && !selectionSubscription.isDisposed()) return;
        boolean origin = originCb != null && originCb.isChecked();

        // Passes the selection size and items, the original-image flag, the moments flag, and the
        // edit request code with editData. When the callback runs, it clears the grid's checked
        // items by resetting the same folder with an empty list and then refreshes the button.
        selectionSubscription = AlbumSelectionChecker.handleSelection(selectedMedias.size(),
                Observable.fromIterable(selectedMedias),
                this, origin, isMoment, editRequestCode, editData, () -> {
                    if (gridFragment != null) {
                        gridFragment.setAlbum(selectedFolder, new ArrayList<>());
                        updateConfirmButton();
                    }
                });

    }

    /**
     * 返回相机
     */
    private void finishWithCamera() {
        Intent intent = new Intent();
        intent.putExtra("camera", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 更新确认按钮
     */
    private void updateConfirmButton() {
        // Runs 20 ms later on this thread's looper and reads selectedMedias as it is at that
        // moment.
        new Handler().postDelayed(() -> {
            if (selectedMedias.size() > 0) {
                int count = this.count;
                // Example: in moments mode with count 9 and a first selected item of type
                // video/mp4, the label shows 1/1 instead of 1/9; only the first item's type is
                // checked.
                if (isMoment && selectedMedias.get(0).mimeType.startsWith("video")) {
                    count = 1;  //如果是朋友圈，选择了视频，那么只能选择一个，其他忽略
                }
                toolbarView.setRightText(getString(isMoment ? R.string.base_ok : R.string.base_send) + "(" + selectedMedias.size() + "/" + count + ")");
                toolbarView.setRightEnabled(true);
            } else {
                toolbarView.setRightTextRes(isMoment ? R.string.base_ok : R.string.base_send);
                toolbarView.setRightEnabled(false);
            }
        }, 20);
    }

    @Override
    public void onMediaSelected(List<MediaBean> medias) {
        // A null list keeps the previous selection but still refreshes the button.
        if (medias != null) {
            selectedMedias = medias;
        }
        updateConfirmButton();

        // Single-pick mode confirms as soon as one item is selected, with no toolbar tap.
        if (selectedMedias.size() == 1 && isOne) {
            confirmSelection();
        }
    }

    @Override
    public void onCameraClicked() {
        // Without withCamera the activity finishes at once with camera=true and leaves the camera
        // to the caller.
        if (!withCamera) {
            finishWithCamera();
        } else {
            // hasCameraPermission is true when access is denied, so this branch runs when access
            // is granted or on the first camera tap in this process. cameraPermissionRequested is
            // static, so it persists across activity instances. Once access has been requested and
            // is still denied, the settings dialog is shown instead.
            if (!hasCameraPermission() || !cameraPermissionRequested) {
                cameraPermissionRequested = true;
                PermissionChecker.checkPermissionWithSettings(AlbumActivity.this, () -> finishWithCamera());
            } else
                PermissionDialogs.showOpenSettingsDialog(this, dialog -> {
                });


        }
    }

    @Override
    public void onFolderSelected(AlbumFolder folder) {
        selectedFolder = folder;
        // Passing the current selection keeps items checked across folder switches.
        gridFragment.setAlbum(folder, selectedMedias);

        hideFolderPanel();
        toolbarView.setTitle(folder.getDisplayName(this));
    }

    /**
     * These request codes let onActivityResult tell preview results from edit results.
     */
    private final int previewRequestCode = 51;
    private final int editRequestCode = 52;

    /**
     * 预览按钮
     */
    @OnClick(R2.id.preview_bt)
    public void onPreviewBtClicked() {
        if (selectedMedias != null && selectedMedias.size() > 0) {
            Intent intent = new Intent(AlbumActivity.this, AlbumPreviewActivity.class);
            intent.putExtra(EXTRA_ALBUM, new ArrayList<>(selectedMedias));
            intent.putStringArrayListExtra("editData", editData);
            intent.putExtra("isOrigin", originCb.isChecked());
            intent.putExtra("isMoment", isMoment);
            intent.putExtra("totalNum", count);
            startActivityForResult(intent, previewRequestCode);
        }
        hideFolderPanel();
    }

    /**
     * 背景
     */
    @OnClick(R2.id.mask)
    public void onMaskClicked() {
        hideFolderPanel();
    }

    /**
     * 专辑选择按钮
     */
    @OnClick(R2.id.folder_bt)
    public void onFolderBtClicked() {
        if (!hideFolderPanel()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.bottom_push, 0)
                    .show(folderFragment)
                    .commitAllowingStateLoss();
            mask.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Passed to both the preview screen and AlbumSelectionChecker, along with editRequestCode.
     */
    private ArrayList<String> editData = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (previewRequestCode == requestCode) {
            if (RESULT_OK == resultCode) {
                // When the preview is confirmed, its data is forwarded unchanged to this screen's
                // caller.
                setResult(RESULT_OK, data);
                finish();
            } else if (-2 == resultCode) {
                if (data != null) {
                    ArrayList<MediaBean> medias = data.getParcelableArrayListExtra("albums");
                    boolean isOrigin = data.getBooleanExtra("isOrigin", originCb.isChecked());
                    originCb.setChecked(isOrigin);

                    gridFragment.setAlbum(selectedFolder, medias);
                    onMediaSelected(medias);
                }
            }
        } else if (editRequestCode == requestCode) {
            // An edited file comes back as a path. It is loaded as a MediaBean and returned as a
            // one-item "medias" list together with its path.
            if (resultCode == RESULT_OK && data != null) {
                final String path = data.getStringExtra("path");
                subscription = MediaLoader.loadFromPath(path).subscribe(mediaBean -> {
                    Intent intent = new Intent();
                    intent.putExtra("path", mediaBean.path);
                    ArrayList<MediaBean> medias = new ArrayList<>();
                    medias.add(mediaBean);
                    intent.putParcelableArrayListExtra("medias", medias);
                    setResult(RESULT_OK, intent);
                    finish();
                });
            } else if (isMoment && selectedMedias != null && selectedMedias.size() == 1) {
                final MediaBean mediaBean = selectedMedias.get(0);
                gridFragment.addMedia(mediaBean);
                updateConfirmButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any confirm handling still running once the screen is gone.
        if (selectionSubscription != null && !selectionSubscription.isDisposed())
            selectionSubscription.dispose();
    }

    @Override
    public String getPageName() {
        return null;
    }
}

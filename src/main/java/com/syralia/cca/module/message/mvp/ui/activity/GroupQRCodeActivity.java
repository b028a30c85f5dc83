/*
 * Shows a group's QR code card with the group icon, the group name, a QR bitmap encoded from a
 * value the presenter loads, and a validity tip. onCreate2 reads the group from the local database
 * by roomId, closes with a toast if it is absent, and otherwise binds it and calls refreshQRCode.
 * That method asks the presenter to load the code, and showQRCode renders the value it receives.
 * The toolbar button opens a bottom menu, and showLoading and hideLoading show and dismiss a
 * cancelable loading dialog.
 */
package com.syralia.cca.module.message.mvp.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Group;
import com.syralia.cca.comp.qrcode.encode.QrCodeEncoder;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.ImageLoader;
import com.syralia.cca.module.base.mvp.ui.activity.BaseActivity;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.syralia.cca.module.base.util.ScannerUtils;
import com.syralia.cca.module.base.util.TimeUtils;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.ToolbarView;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.R2;
import com.syralia.cca.module.message.mvp.model.GroupApiModel;
import com.syralia.cca.module.message.presenter.GroupQRCodePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/Message/GroupQRCodeActivity")
public class GroupQRCodeActivity extends BaseActivity<GroupQRCodePresenter> {
    @BindView(R2.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R2.id.avatar_iv)
    ImageView mAvatarIv;
    @BindView(R2.id.name_tv)
    TextView mNameTv;
    @BindView(R2.id.qrcode_iv)
    ImageView mQRCodeIv;
    @BindView(R2.id.cover_iv)
    ImageView mCoverIv;
    @BindView(R2.id.tips_tv)
    TextView mTipsTv;

    /**
     * Null only when the lookup in onCreate2 failed, and refreshQRCode checks for that before
     * calling the presenter.
     */
    private Group group;

    @Override
    public String getPageName() {
        return null;
    }

    private void showMoreMenu() {
        String scanText = getString(R.string.base_scan_qrcode);
        String resetText = getString(R.string.base_reset_qrcode);
        String saveText = getString(R.string.base_save_qrcode);
        List<String> items = new ArrayList<>(Arrays.asList(scanText, resetText, saveText));
        // After these removals the list holds only the save label, so the dialog offers just that
        // item. Selections are matched by their label text.
        items.remove(scanText);
        items.remove(resetText);
        new BottomMenuDialog(activity)
                .setItemsFromTexts(items.toArray(new String[0]))
                .setOnItemSelect(select -> {
                    if (scanText.equals(select)) {
                        PermissionDialogs.requestCameraPermission(activity, new GroupQRCodePermissionListener(this));
                    } else if (resetText.equals(select)) {
                        // Resetting asks for confirmation first and reloads the code only when the
                        // positive button is pressed.
                        new CommonDialog(this)
                                .setContentText(ResourceUtils.getString(this, R.string.base_reset_qrcode_confirm))
                                .setPositiveButtonText(ResourceUtils.getString(this, R.string.base_reset_qrcode), v -> {
                                    refreshQRCode();
                                })
                                .showDefaultNegativeButton()
                                .show();
                    } else if (saveText.equals(select)) {
                        // Renders the card_iv view into a bitmap and passes it to
                        // ScannerUtils.startScanner with the RECEIVER type.
                        ScannerUtils.startScanner(activity, ImageUtils.viewToBitmap(findViewById(R.id.card_iv)), ScannerUtils.ScannerType.RECEIVER);
                    }
                }).show();
    }

    /**
     * Overridden with an empty body, so pointer capture changes do nothing here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        toolbarView.setRightImage1ClickListener(v -> showMoreMenu());
        presenter = new GroupQRCodePresenter(new GroupApiModel(), this);
        String roomId = getIntent().getStringExtra("roomId");
        group = AppDatabase.getGroupRepository().getGroupById(roomId);
        if (group == null) {
            ToastUtils.showToast(R.string.message_get_group_data_fail);
            finish();
            return;
        }
        // contact_ic_roomf is used as the placeholder when the group icon is empty or fails to
        // load.
        ImageLoader.load(activity, group.getIcon(), R.drawable.contact_ic_roomf, mAvatarIv);
        mNameTv.setText(group.getGroupName());
        refreshQRCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_group_qrcode;
    }


    @Override
    public void showLoading() {
        LoadingDialog.showCancelable(activity);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }


    /**
     * The value is cast to String, so anything else fails here. It is encoded as a 250 by 250 dp
     * square converted to pixels. A null bitmap leaves the previous image in place, while the
     * validity tip is always rewritten using the format string.
     */
    public void showQRCode(Object secret) {
        Bitmap bitmap = QrCodeEncoder.encodeWithDefaultColors((String) secret,
                DensityUtils.dpToPx(BaseApplication.getAppContext(), 250.0F),
                DensityUtils.dpToPx(BaseApplication.getAppContext(), 250.0F),
                null);
        if (bitmap != null) {
            mQRCodeIv.setImageBitmap(bitmap);
        }
        mTipsTv.setText(String.format(ResourceUtils.getString(activity, R.string.message_qrcode_validity_date), TimeUtils.getValidityDate()));
    }

    public void refreshQRCode() {
        if (group != null) {
            presenter.loadQRCode(group.getGroupId());
        }
    }
}

/*
 * Shows the signed-in user's business card next to a QR code image. onCreateView2 creates the
 * presenter, fills the card from the user record stored in the local database, then calls
 * refreshQrcode. With a network connection the presenter is asked to load the code; without one,
 * or in onError, the string cached in preferences under MY_QRCODE_DATA is used instead.
 * onQrcodeDataLoaded draws the string as a bitmap and caches it again when it is not empty. The
 * class also offers a reset confirmation dialog, card scanning and a camera-permission path to the
 * capture screen.
 */
package com.syralia.cca.module.mine.mvp.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.base.util.MiniModeState;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.qrcode.encode.QrCodeEncoder;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.R;
import com.syralia.cca.module.base.bean.vo.BusinessCardVO;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.mvp.ui.component.CommonDialog;
import com.syralia.cca.module.base.mvp.ui.fragment.BaseFragment;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.util.NetworkUtils;
import com.syralia.cca.module.base.util.PermissionDialogs;
import com.syralia.cca.module.base.util.ScannerUtils;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.mine.R2;
import com.syralia.cca.module.mine.presenter.QrCodePresenter;
import com.syralia.cca.module.mine.mvp.model.MineDataSource;
import com.syralia.cca.module.mine.mvvm.ui.view.BusinessCardView;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * 我的二维码
 */
public class MyQRCodeFragment extends BaseFragment<QrCodePresenter> {
    /**
     * Set by MyQRCodeFragment_ViewBinding after inflation and nulled again by its unbind, so they
     * are only usable between the two.
     */
    @BindView(R2.id.qrcodeIv)
    ImageView qrcodeIv;
    @BindView(R2.id.tips_tv)
    TextView mTipsTv;
    @BindView(R2.id.businessCardView)
    BusinessCardView businessCardView;

    private boolean enableScan = false;

    public static MyQRCodeFragment newInstance() {
        return new MyQRCodeFragment();
    }

    private void resetState() {
    }

    /**
     * Reuses the display path, so an empty cache ends in the generate-failure toast inside
     * createQrcodeBitmap, and nothing new is written back.
     */
    private void loadCachedQrcode() {
        String cachedQrcodeData = PreferenceUtil.getString(BaseApplication.getAppContext(), "MY_QRCODE_DATA");
        onQrcodeDataLoaded(cachedQrcodeData);
    }

    /**
     * Picks the source once per call: with a network the image changes only when the presenter
     * reports back, while offline it changes right away from the cache.
     */
    public void refreshQrcode() {
        if (NetworkUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            presenter.loadQrCode();
        } else {
            loadCachedQrcode();
        }
    }

    /**
     * Only the positive button triggers a reload through the presenter; the content and button
     * texts come from string resources.
     */
    public void showResetQrcodeDialog() {
        new CommonDialog(activity).setContentText(ResourceUtils.getString(activity, R.string.base_reset_qrcode_confirm))
                .setPositiveButtonText(ResourceUtils.getString(activity, R.string.base_reset_qrcode), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.reloadQrCode();
                    }
                }).showDefaultNegativeButton().show();
    }

    /**
     * Renders the card_iv view into a bitmap and passes it to the scanner as RECEIVER; the view is
     * searched in the whole activity, not only this fragment.
     */
    public void scanCard() {
        ScannerUtils.startScanner(activity, ImageUtils.viewToBitmap(activity.findViewById(com.syralia.cca.module.mine.R.id.card_iv)), ScannerUtils.ScannerType.RECEIVER);
    }

    /**
     * In mini mode the user only gets a toast and no permission request is made.
     */
    public void requestScanPermission() {

        if (MiniModeState.active) {
            ToastUtils.showToast(com.syralia.cca.module.mine.R.string.webrtc_mini_mode_working);
            return;
        }

        // Only a granted camera permission opens the capture screen; a denial is silently ignored.
        PermissionDialogs.requestCameraPermission(activity, new PermissionDialogs.PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
                RouteNavigator.openCapture();
            }

            @Override
            public void onDenied() {

            }
        });
    }


    public void setEnableScan(boolean enableScan) {
        this.enableScan = enableScan;
    }


    @Override
    public void onPause2() {
    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public int getLayoutId() {
        return com.syralia.cca.module.mine.R.layout.mine_activity_user_qrcode;
    }

    public void onPageVisible() {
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
     * The message is not shown; any load error falls back to the cached code, so an offline-style
     * result is shown instead.
     */
    public void onError(String msg) {
        loadCachedQrcode();
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be created before refreshQrcode below, which calls into presenter.
        presenter = new QrCodePresenter(new MineDataSource(), this);

        // The card reflects the user row stored for the current id, not data from the server.
        User user = AppDatabase.getInstance().getUser(AppPreferences.getInstance().getCurrentUserId());
        BusinessCardVO businessCardVO = new BusinessCardVO();
        businessCardVO.setAvatar(user.getAvatar());
        businessCardVO.setName(user.getNickName());
        businessCardVO.setId(user.getUserName());
        businessCardVO.setGender(user.getGender());
        // Spaces become hyphens only when the area is non-empty, e.g. "A B C" is shown as "A-B-C";
        // otherwise no location is set.
        String area = user.getArea();
        if (!TextUtils.isEmpty(area)) {
            area = area.replace(" ", "-");
            businessCardVO.setLocation(area);
        }

        // Each of the three optional sections is either filled from its info object or explicitly
        // marked unknown, so the card never holds stale values for them.
        if (user.getEnterpriseInfo() != null) {
            businessCardVO.setCompany(user.getEnterpriseInfo().getName());
            businessCardVO.setCompanyJob(user.getEnterpriseInfo().getPosition());
        } else {
            businessCardVO.unKnownCompany();
        }
        if (user.getCcaInfo() != null) {
            businessCardVO.setCommerce(user.getCcaInfo().getName());
            businessCardVO.setCommerceJob(user.getCcaInfo().getRole());
        } else {
            businessCardVO.unKnownCommerce();
        }
        if (user.getProfessionInfo() != null) {
            businessCardVO.setProfessionJob(user.getProfessionInfo().getName());
        } else {
            businessCardVO.unKnownVocation();
        }
        // The card's own QR area is turned off because the code is shown in qrcodeIv.
        businessCardView.setData(getActivity(), businessCardVO, false);
        businessCardView.setQRcodeVisible(false);
        refreshQrcode();
    }

    /**
     * Writing only non-empty data keeps a failed or blank result from overwriting a code cached
     * earlier.
     */
    public void onQrcodeDataLoaded(Object data) {
        String qrcodeData = (String) data;
        createQrcodeBitmap(qrcodeData);
        if (!TextUtils.isEmpty(qrcodeData)) {
            PreferenceUtil.putString(BaseApplication.getAppContext(), "MY_QRCODE_DATA", qrcodeData);
        }
    }

    /**
     * Draws a square bitmap of 250 dp per side using the black and white colour resources; an
     * empty string only shows a toast.
     */
    public void createQrcodeBitmap(String str) {
        if (TextUtils.isEmpty(str)) {
            ToastUtils.showToast(com.syralia.cca.module.qrcode.R.string.qrcode_qrcode_generate_fail);
            return;
        }

        Bitmap bitmap = QrCodeEncoder.encodeToBitmap(str, DensityUtils.dpToPx(BaseApplication.getAppContext(), 250.0f),
                DensityUtils.dpToPx(BaseApplication.getAppContext(), 250.0f),
                ResourceUtils.getColor(BaseApplication.getAppContext(), com.syralia.cca.module.mine.R.color.base_main_black),
                ResourceUtils.getColor(BaseApplication.getAppContext(), com.syralia.cca.module.mine.R.color.base_main_white), null);
        // A null result leaves whatever image was shown before in place.
        if (bitmap != null) {
            qrcodeIv.setImageBitmap(bitmap);
        }
    }

    @Override
    public String providePageName() {
        return null;
    }
}

/*
 * Handles a scanned QR code passed as the "CONTENT" extra. The code is sent to
 * ScanLoginModel.getScanInfo on the IO scheduler. On the main thread, the loading dialog is
 * dismissed, and the response is either routed to a login screen through handleScanResult or
 * turned into a toast. The request is only subscribed in onHandleIntent, so its callbacks run
 * after that method returns.
 */
package com.syralia.cca.module.login.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.login.R;
import com.syralia.cca.module.login.bean.ResponseScanInfo;
import com.syralia.cca.module.login.bean.ScanInfo;
import com.syralia.cca.module.login.api.ScanLoginModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PcLoginService extends IntentService {

    public PcLoginService() {
        super("");
    }

    public PcLoginService(String name) {
        super(name);
    }

    /**
     * Type 3 opens the PC screen with only the content. Any other type opens the other screen with
     * the avatar and name parsed from the JSON in info; both stay null when info is null or empty.
     * showDialog is used only on that second path.
     */
    private void handleScanResult(ResponseScanInfo scanInfo, String content
            , boolean showDialog) {
        int needLoginType = scanInfo.getType();

        String info = scanInfo.getInfo();
        String avatar = null;
        String nickname = null;

        if (info != null && !info.isEmpty()) {
            ScanInfo device = JsonUtil.fromJson(scanInfo.getInfo(), ScanInfo.class);

            nickname = device.getName();
            avatar = device.getAvatar();
        }

        if (needLoginType == 3) {
            RouteNavigator.openSecondaryPc(false, content);
        } else {
            RouteNavigator.openSecondaryNotPc(needLoginType, avatar, nickname, content, showDialog);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String content = intent.getExtras().getString("CONTENT");

        ScanLoginModel scanLoginModel = new ScanLoginModel();
        JsonObject jsonParams = new JsonObject();
        // The raw scan content is wrapped as the qr_code_data field of a JSON body.
        jsonParams.addProperty("qr_code_data", content);
        scanLoginModel.getScanInfo(jsonParams.toString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((result -> {
            LoadingDialog.dismissLoading();
            int errorCode = result.getCode();

            // Success and code 42104 both route to handleScanResult, differing only in showDialog
            // being true or false. Codes 42060, 42086, 42089 and 42103 show fixed toasts. Any
            // other code only dismisses the dialog.
            if (result.isSuccessNoHint()) {
                handleScanResult(result.getData(), content, true);
            } else if (errorCode == 42060) {
                ToastUtils.showToast(R.string.qrcode_invalid_please_rescan);
            } else if (errorCode == 42086) {
                ToastUtils.showToast(R.string.scan_login_error_42086);
            } else if (errorCode == 42104) {
                handleScanResult(result.getData(), content, false);
            } else if (errorCode == 42089) {
                ToastUtils.showToast(R.string.scan_login_error_42089);
            } else if (errorCode == 42103) {
                ToastUtils.showToast(R.string.can_not_recognize);
            }
        }), (e -> {
            // A failed request also dismisses the dialog, then shows a generic failure toast.
            LoadingDialog.dismissLoading();
            ToastUtils.showToast(R.string.operation_failed);
        }));
    }
}

/*
 * A router-registered worker entry that hands image uploads to UploadImgWorker. It packs the
 * upload url, file paths, error-toast flag and extra param into the worker's input data.
 */
package com.syralia.cca.module.mine.work;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralia.cca.lib.agency.work.BaseImplWorker;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.module.base.work.UploadImgWorker;

@Route(path = "/Mine/agency_worker")
public class ImplAgencyMineWorker extends BaseImplWorker {

    /**
     * 上传图片
     *
     * @param url 上传url地址
     */
    @Override
    public void runMineWork(final WorkCallback workCallback, String url, String param, boolean hasErrToas, final String... path) {
        // The fixed unique name "user-picture" with REPLACE means a new upload replaces any upload
        // still pending or running. The callback is handed to the base class along with the work.
        enqueueUniqueWork(UploadImgWorker.class, "user-picture", new Data.Builder()
                .putString("url", url)
                .putStringArray("path", path)
                .putBoolean("hasErrToast", hasErrToas)
                .putString("param", param)
                .build(), ExistingWorkPolicy.REPLACE, workCallback);
    }
}

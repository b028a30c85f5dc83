/*
 * Refreshes the cached splash screen. It sends the locally saved splash version to the service;
 * when a newer configuration comes back, it downloads the picture and the zipped animation and
 * checks each against its MD5. It then stores them in the splash directory and records paths,
 * timing, redirect and display settings in preferences. Everything runs in one fire-and-forget
 * subscription on an io thread, so the blocking downloads stay off the main thread.
 */
package com.syralia.cca.module.login.api;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.lib.base.logging.PreferenceUtil;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.network.FileDownloader;
import com.syralia.cca.module.base.network.RequestBodyFactory;
import com.syralia.cca.module.base.network.QueryTransformers;
import com.syralia.cca.module.login.bean.SplashPicture;
import com.syralia.cca.module.login.bean.SplashResponse;
import com.syralia.cca.module.login.api2.LoginServices;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SplashLoader {



    /**
     * The Disposable from subscribe is dropped, which the lint suppression covers, so the update
     * cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public static void loadSplash(long version) {

        // The saved version tells the service what the device already has; it is rewritten below
        // only after every present asset has passed its checks.
        long savedVersion = PreferenceUtil.getLong(BaseApplication.getAppContext(), "splash_version");
        JsonObject object = new JsonObject();
        object.addProperty("version", savedVersion);


        LoginServices.getLoginApi()
                .getSplashInfo(RequestBodyFactory.jsonBody(object.toString()))
                .compose(QueryTransformers.transformWithLoading())
                .subscribeOn(Schedulers.io())
                .subscribe(splash -> {
                    // An empty Optional means there is nothing new, and no preference is touched.
                    if (splash.isEmpty()) {
                        return;
                    }
                    Logger.info("更新闪屏页数据：" + splash.get());

                    if (((SplashResponse) splash.get()).getPicture() != null) {
                        // parseAdjust yields the URL at index 0 and the expected MD5 at index 1.
                        String[] parts = SplashPicture.parseAdjust(((SplashResponse) splash.get()).getPicture());
                        String url = parts[0];
                        String md5 = parts[1];

                        File file = new FileDownloader(url).downloadBlocking("image/*");
                        // Returning here also skips the animation and all metadata writes, so
                        // splash_version stays old and the next call asks for the whole update
                        // again.
                        if (!file.exists() || file.length() == 0) {
                            return;
                        }

                        if (!md5.equals(Md5Utils.getFileMd5(file))) {
                            Logger.error("下载闪屏页图片失败，md5不一致");
                            return;
                        }
                        // The file name carries the new version, so pictures of different versions
                        // do not overwrite each other; the temp download is deleted after the
                        // copy.
                        File dest = new File(StorageManager.getSplashDir(), "_launch_pic_" + ((SplashResponse) splash.get()).getVersion());
                        FileUtils2.copyFile(file, dest);
                        file.delete();
                        PreferenceUtil.putString(BaseApplication.getAppContext(), "splash_picture_url", url);
                        PreferenceUtil.putString(BaseApplication.getAppContext(), "splash_picture_path", dest.getAbsolutePath());
                    }

                    if (((SplashResponse) splash.get()).getAnimation() != null) {
                        String url = ((SplashResponse) splash.get()).getAnimation().getUrl();
                        String md5 = ((SplashResponse) splash.get()).getAnimation().getMd5();

                        File file = new FileDownloader(url).downloadBlocking("application/octet-stream");
                        if (!file.exists() || file.length() == 0) {
                            return;
                        }

                        if (!md5.equals(Md5Utils.getFileMd5(file))) {
                            Logger.error("下载闪屏页动画失败，md5不一致");
                            return;
                        }
                        // The animation arrives as an archive and is unpacked into a per-version
                        // directory, and that directory's path is what gets stored.
                        File dest = new File(StorageManager.getSplashDir(), "_launch_gif_" + ((SplashResponse) splash.get()).getVersion() + "/");
                        FileUtils2.unzip(file.getAbsolutePath(), dest.getAbsolutePath(), true);
                        PreferenceUtil.putString(BaseApplication.getAppContext(), "splash_animation_url", url);
                        PreferenceUtil.putString(BaseApplication.getAppContext(), "splash_animation_path", dest.getAbsolutePath());
                    }

                    // splash_last_time is reset to zero here, together with the new version and
                    // timing values.
                    PreferenceUtil.putLong(BaseApplication.getAppContext(), "splash_duration", ((SplashResponse) splash.get()).getDuration());
                    PreferenceUtil.putLong(BaseApplication.getAppContext(), "splash_intervals", ((SplashResponse) splash.get()).getIntervals());
                    PreferenceUtil.putString(BaseApplication.getAppContext(), "splash_redirect_url", ((SplashResponse) splash.get()).getRedirectUrl());
                    PreferenceUtil.putInt(BaseApplication.getAppContext(), "splash_type", ((SplashResponse) splash.get()).getType());
                    PreferenceUtil.putLong(BaseApplication.getAppContext(), "splash_version", ((SplashResponse) splash.get()).getVersion());
                    PreferenceUtil.putLong(BaseApplication.getAppContext(), "splash_last_time", 0L);

                    // Display config is optional; when it is absent, the previous mode, times and
                    // last-time values stay in preferences.
                    if (((SplashResponse) splash.get()).getDisplayConfig() != null) {
                        PreferenceUtil.putInt(BaseApplication.getAppContext(), "splash_config_mode",
                                ((SplashResponse) splash.get()).getDisplayConfig().getMode());
                        PreferenceUtil.putInt(BaseApplication.getAppContext(), "splash_config_times",
                                ((SplashResponse) splash.get()).getDisplayConfig().getTimes());
                        PreferenceUtil.putLong(BaseApplication.getAppContext(), "splash_config_last_time",
                                ((SplashResponse) splash.get()).getDisplayConfig().getLastEffectiveTime());
                    }

                }, error -> {
                    // Errors from the request, and exceptions thrown inside the handler above, are
                    // only logged; writes made before the failure stay.
                    Logger.error("更新闪屏页失败：" + error.getMessage());
                });

    }

}

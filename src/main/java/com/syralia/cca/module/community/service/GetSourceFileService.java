/*
 * Started service that gets a community media file onto the device and then acts on it.
 * onStartCommand builds a DownloadTask2 of cache and output paths on io. GetSourceFileConsumer
 * then checks the network on the main thread. Next, startDownload runs DownloadSubscriber, which
 * either acts at once or downloads first and then calls dispatchAction. dispatchAction launches
 * one of five actions and stops the service. The service is its own LifecycleOwner so that
 * LiveData of the download work can be observed against it. The two disposables are released in
 * onDestroy.
 */
package com.syralia.cca.module.community.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.downloader.base.core.helper.ProgressDialogHelper;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.CacheDirManager;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.view.LoadingDialog;
import com.syralia.cca.module.community.worker.AddWaterMarkBackgroundService;
import com.syralia.cca.module.community.worker.AddWaterMarkService;
import com.syralia.media.core.bean.CameraData;
import com.syralia.media.core.manager.VideoEditorManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import kotlin.Unit;

public class GetSourceFileService extends Service implements LifecycleOwner {

    private static final String TAG = "AddWaterMarkService";

    /**
     * Holds the chain from the latest onStartCommand; onDestroy disposes it if it is still live.
     */
    private Disposable startDisposable;
    /**
     * Package-private so that WorkInfoObserver can check whether it is disposed. It is set by
     * startDownload and disposed in onDestroy.
     */
    Disposable downloadDisposable;

    /**
     * Moved to RESUMED on each usable start command and to DESTROYED in onDestroy. LiveData
     * observers registered with this owner only get updates while it is at least STARTED.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through startService.
        return null;
    }


    /**
     * 执行相关的操作
     */
    final void dispatchAction(int action, String url, int type, File file, File outputFile, String id, String name) {
        switch (action) {
            case 0:
                // 处理绘制水印的功能
                if (AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
                    AddWaterMarkService.start(this, type, file.getAbsolutePath(), outputFile.getAbsolutePath());
                } else {
                    AddWaterMarkBackgroundService.enqueue(this, type, file.getAbsolutePath(), outputFile.getAbsolutePath());
                }
                break;
            case 1:
                // Type 2 is forwarded as 2 and every other type as 4; for example, type 3 gives 4.
                int forwardType = 2 == type ? 2 : 4;
                String path = file.getAbsolutePath();
                if (forwardType == 2) {
                    // The image copy is named by the file's MD5 plus its extension, so the same
                    // content maps to one file and is copied only once. The forwarded path then
                    // points at that copy instead of the cache file.
                    File image = AppFileUtils.getImageFile(Md5Utils.getFileMd5(file) + "." + ImageUtils.getFileExtension(path));
                    if (!image.exists()) {
                        FileUtils2.copy(file, image);
                    }
                    path = image.getAbsolutePath();
                }
                RouteNavigator.openSelectRecently(createSelectBundle(), createPathBundle(path, url, forwardType));
                break;
            case 2:
                // Without a top activity nothing opens, but the service is still stopped below.
                if (BaseApplication.getTopActivity() != null) {
                    CameraData inData = new CameraData();
                    inData.setBgMusicPath(file.getAbsolutePath());
                    inData.setAuthorId(id);
                    inData.setAuthorName(name);
                    inData.setType(1);
                    RouteNavigator.openMediaCameraWithData(BaseApplication.getTopActivity(), 1, inData);
                }
                break;
            case 3:
                // 修改图片
                if (2 == type) {
                    RouteNavigator.openPhotoEditor(0, file.getAbsolutePath(), null);
                } else if (3 == type && BaseApplication.getTopActivity() != null) {
                    RouteNavigator.openPhotoEditorWithSvg(BaseApplication.getTopActivity(), 0, file.getAbsolutePath(), null, 0, 0, null);
                }
                break;
            case 4:
                if (BaseApplication.getTopActivity() != null) {
                    // The emitted booleans drive the loading dialog: true shows it before
                    // compression starts, and each false from either callback dismisses it. The
                    // dialog work is observed on the main thread.
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            emitter.onNext(true);

                            // The first callback only emits false. The second receives the
                            // resulting path and opens the camera with it, so the camera gets the
                            // compressed file when compression happened.
                            VideoEditorManager.INSTANCE.compressVideoIfNeeded(file.getAbsolutePath(), true, (s) -> {
                                emitter.onNext(false);
                                return Unit.INSTANCE;
                            }, (String nPath) -> {
                                LoadingDialog.dismissLoading();
                                CameraData inData = new CameraData();
                                inData.setBgMusicPath(nPath);
                                inData.setAuthorId(id);
                                inData.setAuthorName(name);
                                inData.setType(2);
                                RouteNavigator.openMediaCameraWithData(BaseApplication.getTopActivity(), 2, inData);
                                emitter.onNext(false);
                                return Unit.INSTANCE;
                            });
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                LoadingDialog.showWithTextVisibility(BaseApplication.getTopActivity(), false, false);
                            } else {
                                LoadingDialog.dismissLoading();
                            }

                        }
                    });
                }
                break;
        }

        // stopSelf runs as soon as the action has been launched, for every action value, including
        // values that match no case.
        stopSelf();
    }

    private Bundle createSelectBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasRoom", true);
        bundle.putBoolean("withSel", true);
        return bundle;
    }


    /**
     * Carries the path, source url and forward type to the selection screen; for images the path
     * is the MD5-named copy.
     */
    private Bundle createPathBundle(String path, String url, int forwardType) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("url", url);
        bundle.putInt("type", forwardType);
        return bundle;
    }

    /**
     * Runs DownloadSubscriber on io. Its emitted values are ignored because the real outcome is
     * the dispatched action, and only errors are logged. Each call replaces downloadDisposable.
     */
    final void startDownload(final int action, final int type, final String url, final File outputSrc, final File outputDst, String dirPath, String id, String name) {
        downloadDisposable = Observable.create(new DownloadSubscriber(this, outputSrc, url, action, dirPath, type, outputDst, id, name))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String outputFile) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("disposable2: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing is set up without a top activity or without an intent, since the actions need a
        // top activity for dialogs and screens.
        if (BaseApplication.getTopActivity() == null || intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // RESUMED makes LiveData observers registered later against this service active.
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

        // Missing TYPE and ACTION default to 0, which selects the watermark action and the
        // non-image paths below.
        final int type = intent.getIntExtra("TYPE", 0);
        final String url = intent.getStringExtra("URL");
        final int action = intent.getIntExtra("ACTION", 0);
        final String id = intent.getStringExtra("ID");
        final String name = intent.getStringExtra("NAME");

        startDisposable = Observable.create(new ObservableOnSubscribe<DownloadTask2>() {
            @Override
            public void subscribe(final ObservableEmitter<DownloadTask2> emitter) throws Exception {
                DownloadTask2 task = new DownloadTask2();
                // Type 2 uses the image cache and a DCIM output named IMG_ plus the current millis
                // with a .jpg extension. All other types use the community download directory and
                // a VIDEO_ mp4 output.
                if (2 == type) {
                    task.setFile(CacheDirManager.getInstance().getCacheFile(GetSourceFileService.this, url));
                    task.setOutputFile(AppFileUtils.getDcimFile(
                            "IMG_" + System.currentTimeMillis() + ".jpg"));
                    task.setDirPath(CacheDirManager.getInstance().getCacheDir(GetSourceFileService.this).getAbsolutePath());
                } else {
                    task.setFile(ProgressDialogHelper.getDownloadFile("community", url));
                    task.setOutputFile(AppFileUtils.getDcimFile(
                            "VIDEO_" + System.currentTimeMillis() + ".mp4"));
                    task.setDirPath(ProgressDialogHelper.getDownloadDir("community").getAbsolutePath());
                }

                // If the chain was disposed while the paths were being resolved, the task is
                // dropped instead of being emitted.
                if (emitter.isDisposed()) {
                    return;
                }

                emitter.onNext(task);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GetSourceFileConsumer(this, type, action, url, id, name),  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("disposable1: ", throwable.getCause());
                    }
                });

        return super.onStartCommand(intent, flags, startId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onDestroy() {
        if (startDisposable != null && !startDisposable.isDisposed()) { startDisposable.dispose(); }
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) { downloadDisposable.dispose(); }

        super.onDestroy();
        // DESTROYED is set after super.onDestroy and removes every LiveData observer registered
        // against this service.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }


    /**
     * Mutable holder for the three paths chosen in onStartCommand: the local source file, the DCIM
     * output file and the directory the download is written into.
     */
    public class DownloadTask2 {
        private File file;
        private File outputFile;
        private String dirPath;

        public File getOutputFile() {
            return outputFile;
        }

        public String getDirPath() {
            return dirPath;
        }

        public File getFile() {
            return file;
        }

        public void setOutputFile(File outputFile) {
            this.outputFile = outputFile;
        }

        public void setDirPath(String dirPath) {
            this.dirPath = dirPath;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }
}

/*
 * Connects the media SDK to the app. init puts Glide-backed image loading, toast messages, a
 * download prompt for mobile data, an emoji source, a tracker and a video-editor launcher into
 * MediaConfig2 and ServiceLocator. It also registers lifecycle callbacks. Once a
 * MediaCameraActivity is created, those callbacks record each later activity, keyed by the camera
 * activity's hash code, so finishAllActivities can close the whole camera flow at once. The static
 * list and key are shared by the callbacks and clearActivities. Tracking resets when the keyed
 * camera activity is destroyed or when everything is finished.
 */
package com.syralia.cca.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.syralia.cca.comp.base.util.FileUtils2;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.mediaeditor.mvp.ui.activity.MediaCameraActivity;
import com.syralia.cca.comp.mediaeditor.util.GlideUtil;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.editor.tracking.EditorEventTracker;
import com.syralia.cca.editor.tracking.EffectsRepository;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.base.view.dialog.NetWorkEnvironmentDialog;
import com.syralia.ext.AnyKt;
import com.syralia.media.core.ResultRequester;
import com.syralia.media.core.ImageLoader;
import com.syralia.media.core.MediaConfig2;
import com.syralia.media.core.MediaSdk;
import com.syralia.media.core.MessageShower;
import com.syralia.media.core.bean.VideoEditor;
import com.syralia.media.ui.EditLaunchCallback;
import com.syralia.media.ui.ServiceLocator;
import com.syralia.utils.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MediaManager {
    /**
     * Holds the keyed camera activity and every activity created after it, in creation order. It
     * is emptied when tracking resets.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * String form of the tracked camera activity's hash code. While it is empty, created
     * activities are not recorded.
     */
    private static String cameraActivityKey = "";

    /**
     * 关闭所有activity
     * */
    public static void finishAllActivities() {
        clearActivities(true);
    }

    /**
     * 清空activity
     * */
    private static void clearActivities(boolean finishActivity) {
        // With false, which is the camera-destroy path, the activities stay open and only the
        // tracking state is reset.
        if (finishActivity) {
            for (Activity activity : activities) {
                activity.finish();
            }
        }
        // Clearing follows finish(), and destroy callbacks arrive later, so their remove calls
        // find an empty list and do nothing.
        activities.clear();
        cameraActivityKey = "";
    }

    /**
     * 初始化资源
     * @param app 上下文
     * @param isDebug 是否是debug模式
     * */
    public static void init(@NonNull Application app, boolean isDebug) {
        initImageLoading(app, isDebug);
        registerActivityCallbacks(app);
        ServiceLocator.INSTANCE.setEmojiSource(new EffectsRepository());
        ServiceLocator.INSTANCE.setTracker(new EditorEventTracker());
        // Before a download the SDK passes in the file size. The dialog's confirm or cancel goes
        // back to the SDK as true or false.
        MediaConfig2.INSTANCE.setDownloader(new ResultRequester() {
            @Override
            public void request(@NotNull Context context, long size, @NotNull Function1<? super Boolean, Unit> onCallback) {
                MediaManager.showNetworkDialog(context, size, onCallback);
            }
        });
        ServiceLocator.INSTANCE.setEditLaunchCallback(new EditLaunchCallback() {
            @Override
            public void onEditLaunch(@NotNull Activity context, @NotNull String mediaUrl, @Nullable String coverUrl, int mode, @Nullable Bundle bundle) {
                VideoEditor videoEditor = new VideoEditor();
                videoEditor.setPath(mediaUrl);
                videoEditor.setCoverPath(coverUrl);
                // Uses the bundle's "operate" int, or 1 when there is no bundle or no such key.
                // The other arguments are fixed.
                RouteNavigator.openVideoEditor(context, mode, null, bundle != null ? bundle.getInt("operate", 1) : 1, 2, -1L, -1L, videoEditor);
            }
        });
    }

    /**
     * 初始化媒体库并配置图片加载
     */
    private static void initImageLoading(Application application, boolean isDebug) {
        // The FileProvider authority is the package name plus ".fileprovider", so package a.b
        // gives a.b.fileprovider. It has to match the provider declared for the app.
        MediaSdk.INSTANCE.init(application, application.getPackageName() + ".fileprovider", isDebug,null);
        MediaConfig2.INSTANCE.setListener(new ImageLoader() {
            @Override
            public boolean canHandle(@NotNull Drawable drawable) {
                // Only Glide's GifDrawable is reported as handled.
                return drawable instanceof GifDrawable;
            }

            @Override
            public void loadImageSized(@NotNull Context context, int width, int height, int placeholder, @NotNull ImageView view, @Nullable Object tag) {
                // Decodes a bitmap scaled to width×height with centre crop, and shows the
                // placeholder until it loads. loadImageCropped builds the same request.
                Glide.with(context).asBitmap().load(tag).apply(
                        new RequestOptions()
                                .override(width, height)
                                .placeholder(placeholder)
                                .centerCrop()
                ).into(view);
            }

            @Override
            public void loadImage(@NotNull ImageView view, @Nullable Object tag) {
                MediaManager.loadImage(view, tag, null, null);
            }

            @Override
            public void loadImageCropped(@NotNull Context context, int width, int height, int placeholder, @NotNull ImageView view, @Nullable Object tag) {
                Glide.with(context).asBitmap().load(tag).apply(
                        new RequestOptions().override(width, height).placeholder(placeholder).centerCrop()
                ).into(view);
            }

            @Override
            public void loadImageBlurred(@NotNull Context context, int width, int height, int placeholder, @NotNull ImageView view, @Nullable Object tag) {
                // Loads as a Drawable rather than a bitmap, so animated sources keep animating. It
                // fits inside width×height at high priority.
                Glide.with(context).load(tag).apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter()).into(view);
            }

            @Override
            public void fetchBitmap(@Nullable String tag, @NotNull Function1<? super Bitmap, Unit> bitmapUnitFunction1) {
                // Only success is handled. If loading fails, the callback is not called.
                SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @androidx.annotation.Nullable Transition<? super Bitmap> transition) {
                        bitmapUnitFunction1.invoke(resource);
                    }
                };
                // Uses the application context, so the load does not depend on a screen's
                // lifecycle. The target size is the full screen size.
                Glide.with(application).asBitmap().load(tag).override(ScreenUtil.Companion.getScreenWidth(), ScreenUtil.Companion.getScreenHeight()).into(target);
            }

            @Override
            public void loadImageWithSize(@NotNull ImageView view, @Nullable Object tag, @Nullable Integer width, @Nullable Integer height) {
                MediaManager.loadImage(view, tag, width, height);
            }

            @Override
            public void downloadFile(@Nullable String tag, @NotNull Function1<? super File, Unit> callbackFunction) {
                // Runs on a worker thread because submit().get() blocks until the download
                // finishes.
                AnyKt.runOnSubThread(() -> {
                    try {
                        File file = Glide.with(application).downloadOnly().load(tag).submit().get();
                        callbackFunction.invoke(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every failure passes null to the callback, so callers must handle a null
                        // file.
                        callbackFunction.invoke(null);
                    }
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void loadBitmap(@Nullable Object tag, boolean noCache, @NotNull Function1<? super Bitmap, Unit> callbackFunction) {
                // A null tag becomes an empty string, so GlideUtil never receives null.
                String backgroundUrl = tag != null ? tag.toString() : "";
                GlideUtil.INSTANCE.downloadBitmap(backgroundUrl, Integer.MIN_VALUE, Integer.MIN_VALUE, false, noCache, callbackFunction);
            }

            @Override
            public void loadImageWithStyle(@NotNull Context context, int width, int height, int placeholder, @NotNull ImageView view, @Nullable Object tag) {
                // asGif allows GIF decoding only, fitted inside width×height at high priority.
                Glide.with(context).asGif().load(tag).apply(new RequestOptions().override(width, height).priority(Priority.HIGH).fitCenter()).into(view);
            }
        });
        // SDK messages, whether text or string resource ids, are shown as app toasts.
        MediaConfig2.INSTANCE.setCallback(new MessageShower() {
            @Override
            public void showMessage(@NotNull String message) {
                ToastUtils.show(message);
            }

            @Override
            public void showMessageRes(int messageRes) {
                ToastUtils.showRes(messageRes);
            }
        });

        MediaConfig2.INSTANCE.setLimit(com.syralia.cca.R.layout.base_loading_dialog);
    }

    private static void loadImage(@NotNull ImageView view, @Nullable Object tag, @Nullable Integer width, @Nullable Integer height) {
        // The branch depends only on height. When height is set, it is also used as the error
        // drawable id, and width plays no part. Both branches load at original size with automatic
        // disk caching and the memory cache on. For example, loadImage(view, url, null, null) sets
        // no error drawable.
        RequestOptions options = height == null ? new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .skipMemoryCache(false) : new RequestOptions().error(height).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).skipMemoryCache(false);
        Glide.with(view.getContext()).load(tag).apply(options).into(view);
    }

    /**
     * 注册activity回调
     * */
    private static void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only a MediaCameraActivity created while no key is set starts tracking. A later
                // camera activity does not replace the key.
                if (activity instanceof MediaCameraActivity && cameraActivityKey.isEmpty()) {
                    cameraActivityKey = String.valueOf(activity.hashCode());
                }
                // This check runs after the key may just have been set, so the camera activity
                // itself is added first.
                if (!cameraActivityKey.isEmpty()) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Runs for every destroyed activity. Removing one that is not in the list does
                // nothing.
                activities.remove(activity);
                // Only the keyed camera activity resets tracking. clearActivities(false) leaves
                // the recorded activities open.
                if (activity instanceof MediaCameraActivity && cameraActivityKey.equals(String.valueOf(activity.hashCode()))) {
                    clearActivities(false);
                }
            }
        });
    }

    /**
     * 显示网络流量提醒
     * */
    private static void showNetworkDialog(Context context, long fileSize, @NotNull Function1<? super Boolean, Unit> callback) {
        NetWorkEnvironmentDialog dialog = new NetWorkEnvironmentDialog(context);
        dialog.setListener(new NetWorkEnvironmentDialog.Listener() {
            @Override
            public void onNoHintChanged(boolean isChecked) {

            }

            @Override
            public void onConfirm() {
                callback.invoke(true);
            }

            @Override
            public void onCancel() {
                callback.invoke(false);
            }
        });
        dialog.show();
        // The title is set after show(). A size above zero appends the formatted size to the tip.
        // Zero or a negative size uses the generic non-wifi text.
        if (fileSize > 0) {
            dialog.setTitleText(ResourceUtils.getString(context, com.syralia.cca.R.string.net_work_flow_data_tip1) + FileUtils2.formatSize(fileSize, true));
        } else {
            dialog.setTitleText(ResourceUtils.getString(context, com.syralia.cca.R.string.continue_downloading_in_non_wifi));
        }
    }
}

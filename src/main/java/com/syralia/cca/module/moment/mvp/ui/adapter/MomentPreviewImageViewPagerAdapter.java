/*
 * Backs a ViewPager that previews a list of images full screen. Each page is a FrameLayout holding
 * a zoomable PhotoView, a hidden SubsamplingScaleImageView for very tall images and a progress
 * spinner. instantiateItem builds a page and starts two loads: a Glide thumbnail shown at once,
 * and the full original. The original is read from a local path or downloaded on an IO thread,
 * cached in fileCache, then shown by loadImage, which either keeps the PhotoView or switches to
 * the tiled view. Tags on the PhotoView stop a late thumbnail from replacing the original. Callers
 * use getFile for the transfer, save, edit and QR menus, and read photoViews and centeredFlags per
 * position.
 */
package com.syralia.cca.module.moment.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.zxing.Result;
import com.syralia.cca.comp.base.bean.media.Image;
import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.comp.qrcode.image.DecodeListener;
import com.syralia.cca.comp.qrcode.image.ImageDecodeTask;
import com.syralia.cca.comp.qrcode.decode.DecodeResultHelper;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.listener.TouchListener;
import com.syralia.cca.module.base.network.RequestHeadInterceptor;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.view.BottomMenuDialog;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;
import com.syralia.cca.module.moment.mvp.ui.fragment.PreviewImageView;
import com.syralia.cca.module.moment.mvp.ui.view.MomentPreviewImageContainer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentPreviewImageViewPagerAdapter extends PagerAdapter {

    private static final String TAG = "MomentPreviewImageViewP";
    /**
     * Pages to show; while null, getCount reports zero and getFile returns null.
     */
    private List<ImageExt> images;
    private Context context;
    /**
     * Maps a local path, or the remote URL for downloaded images, to the original file. It is
     * synchronized because loadOriginalImage writes it on an IO thread while getFile reads it on
     * the main thread. An entry exists only once that position's original has finished loading.
     */
    private final Map<String, File> fileCache = Collections.synchronizedMap(new HashMap<>());
    private PhotoView.ScaleStateListener scaleStateListener;
    private FileMenuListener fileMenuListener;
    private DoubleClickListener doubleTapListener;
    private PreviewImageView.OnLongClickImageListener previewListener;
    private View.OnLongClickListener longClickListener;

    /**
     * Only read by showFileMenu, where the value 4 drops the edit item.
     */
    private int mode;
    private MomentPreviewImageContainer container;
    /**
     * Glide options shared by thumbnail and original loads: decode no larger than the screen,
     * cache source data on disk, and show placeholder and error drawables.
     */
    private RequestOptions imageOptions;
    /**
     * Most recently shown bottom menu, kept so a successful QR decode can dismiss it and show its
     * own menu.
     */
    private BottomMenuDialog menuDialog;
    private String scanQrcodeText;
    private String savePicText;

    private String transferText;

    private String editText;
    /**
     * Per position, true until the tall-image view is panned away from the vertical center
     * recorded when it loaded; exposed through getCenteredFlags.
     */
    private SparseArray<Boolean> centeredFlags = new SparseArray<>();
    /**
     * Per position, the center y the tall-image view reported right after its image loaded; the
     * reference point for centeredFlags.
     */
    private SparseArray<Float> centerYs = new SparseArray<>();
    /**
     * Per position, the PhotoView showing the original, or null when that page switched to the
     * tiled view; unset until the original has been shown.
     */
    private SparseArray<PhotoView> photoViews = new SparseArray<>();


    /**
     * Menu labels are resolved once here, and imageOptions overrides to the screen size so decoded
     * bitmaps are never larger than the display.
     */
    public MomentPreviewImageViewPagerAdapter(Context context, MomentPreviewImageContainer container) {
        this.context = context;
        this.container = container;
        this.scanQrcodeText = ResourceUtils.getString(context, R.string.base_scan_qrcode);
        this.savePicText = ResourceUtils.getString(context, R.string.base_save_pic);
        this.transferText = ResourceUtils.getString(context, R.string.base_transfer);
        this.editText = ResourceUtils.getString(context, R.string.album_edit);
        imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                .override(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context))
                .centerInside()
                .placeholder(R.drawable.moment_ic_image_default)
                .error(R.drawable.img_tulie);
    }

    /**
     * Resolves the full-size file off the main thread and hands it to loadImage on the main
     * thread. A local path wins if its file exists; otherwise Glide downloads the URL
     * synchronously with the request headers, which is why this must run on the IO scheduler. The
     * cache key is what getFile looks up: the path in the first case, the URL in the second. Any
     * failure ends in the error consumer, which hides the spinner and shows the error drawable.
     */
    @SuppressLint("CheckResult")
    private void loadOriginalImage(int position, PhotoView photoView, ProgressBar progressBar, SubsamplingScaleImageView imageView) {
        Observable.create(emitter -> {
            ImageExt image = images.get(position);
            if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).exists()) {
                File file = new File(image.getPath());
                fileCache.put(image.getPath(), file);
                emitter.onNext(file);
            } else {
                GlideUrl glideUrl = new GlideUrl(images.get(position).getUrl(), new LazyHeaders.Builder()
                        .addHeader("Referer", "https://media.example/")
                        .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                        .addHeader("Content-Type", "image/jpeg")
                        .build());
                // get() blocks the IO thread until the download finishes and yields the file from
                // Glide's disk cache.
                File file = Glide.with(context)
                        .downloadOnly()
                        .load(glideUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                fileCache.put(images.get(position).getUrl(), file);
                emitter.onNext(file);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            File file = (File) object;
            // Marks the page as showing the original before loading it, so a thumbnail arriving
            // later is discarded by loadThumbnail's target.
            photoView.setTag(R.id.moment_preview_photo_origin, "true");
            progressBar.setVisibility(View.GONE);
            loadImage(position, file, photoView, imageView);
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                progressBar.setVisibility(View.GONE);
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                photoView.setImageResource(R.drawable.img_tulie);
            }
        });
    }

    /**
     * Shows a quick screen-sized preview from the thumbnail URL while the original loads. It does
     * nothing when the original is already displayed, when the image is a local file that
     * loadOriginalImage reads directly, or when there is no thumbnail URL.
     */
    private void loadThumbnail(int position, PhotoView photoView) {
        ImageExt image = images.get(position);
        // The tag is unboxed directly, so it must be set before this runs; instantiateItem sets it
        // to false first, and a null tag here would throw.
        if ((boolean) photoView.getTag(R.id.moment_photo_key)) {
            return;
        }
        if (!TextUtils.isEmpty(image.getPath()) && new File(image.getPath()).exists()) {
            // 如果图片已经存在并且到了本地，直接调出来，也不需要加加载略缩图了
            return;
        }
        String thumbnail = image.getThumbnail();
        if (TextUtils.isEmpty(thumbnail)) {
            return;
        }
        Logger.log(images.get(position).getThumbnail());
        GlideUrl glideUrl = new GlideUrl(thumbnail, new LazyHeaders.Builder()
                .addHeader("Referer", "https://media.example/")
                .addHeader("User-Agent", RequestHeadInterceptor.USER_AGENT)
                .addHeader("Content-Type", "image/jpeg")
                .build());
        Glide.with(context)
                .load(glideUrl)
                .apply(imageOptions)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The original may have arrived first; in that case the thumbnail is
                        // dropped.
                        if ("true".equals(photoView.getTag(R.id.moment_preview_photo_origin))) {
                            return;
                        }
                        photoView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 解析图片的二维码
     *
     * @param file 需要解析的文件
     */
    private void scanQrcode(File file, String url) {
        // Decodes a QR code from the file. On success it replaces any open menu with one that adds
        // a scan item. This menu's order (transfer, scan, save) fixes the switch indices below,
        // which differ from showFileMenu's, so the two must be changed together.
        new ImageDecodeTask(file.getPath(), new DecodeListener() {
            @Override
            public void onDecodeSuccess(Result result) {
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                String[] items = {transferText, scanQrcodeText, savePicText};
                menuDialog = new BottomMenuDialog(context).setItemsFromTexts(items)
                        .setOnItemClick((adapter, view, position) -> {
                            switch (position) {
                                case 0:
                                    if (fileMenuListener != null) {
                                        fileMenuListener.onTransfer(file, url, false);
                                    }
                                    break;
                                case 1:
                                    DecodeResultHelper.handleResult(result.getText());
                                    break;
                                case 2:
                                    // Saving uses the same route call as showFileMenu's save item.
                                    RouteNavigator.addWaterMarkSimple(0, 2, url);
                                    break;
                            }
                        });
                menuDialog.show();
            }

            @Override
            public void onDecodeFailed(int code, String message) {

            }
        }).run();
    }

    /**
     * Shows the original in the PhotoView and decides whether the page must switch to the tiled
     * view for a long image.
     */
    private void loadImage(int position, File file, PhotoView photoView, SubsamplingScaleImageView imageView) {
        int[] size = ImageUtils.getImageSize(file.getPath());
        // ratio exceeds 1 exactly when the image's height-to-width ratio exceeds the screen's.
        // Example: a 1000×5000 image on a 1080×2340 screen gives 5 − 2.17 + 1 ≈ 3.83.
        float ratio = size[1] * 1.0f / size[0] - DensityUtils.getScreenHeight(context) * 1f / DensityUtils.getScreenWidth(context) + 1f;
        // Images wider than half the screen use fitCenter, which may scale up to fill. Narrower
        // ones use centerInside, which only shrinks, so small images are not blown up.
        if (size[0] > DensityUtils.getScreenWidth(BaseApplication.getAppContext()) / 2) {
            imageOptions.fitCenter();
        } else {
            imageOptions.centerInside();
        }

        Glide.with(context)
                .load(file)
                .apply(imageOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // With this tag set, a later loadThumbnail call returns without touching
                        // the view.
                        photoView.setTag(R.id.moment_photo_key, true);
                        photoView.setImageDrawable(resource);
                        // 当图片比屏幕更细长且高度大于屏幕高度的时候，使用长图模式
                        if (ratio > 1f && size[1] > DensityUtils.getScreenHeight(context)) {
                            // Long-image mode: getPhotoViews reports null for this page, and the
                            // tiled view is set up 500 ms later. In the 1000×5000 example, height
                            // 5000 exceeds 2340, so this branch is taken.
                            photoViews.put(position, null);
                            imageView.postDelayed(() -> setupSubsamplingImage(size, file, imageView), 500);
                        } else {
                            // Normal mode: expose this page's PhotoView through getPhotoViews.
                            photoViews.put(position, photoView);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        photoView.setImageResource(R.drawable.img_tulie);
                    }
                });
    }

    /**
     * Reveals the tiled view over the PhotoView and loads the file into it. The image starts at
     * its top (SCALE_TYPE_START) and is turned 90 degrees when it is wider than tall.
     */
    private void setupSubsamplingImage(int[] size, File file, SubsamplingScaleImageView imageView) {
        // At 8000 px tall or more, a compressed copy is made on an IO thread and used as the
        // preview, while the full file is tiled using the known dimensions. The copy is named
        // after the MD5 of the file content, so reopening the same image reuses it instead of
        // compressing again. Errors are only logged, and the tiled view then stays hidden.
        if (size[1] >= 8000) {
            Observable.create(emitter -> {
                File cacheFle = AppFileUtils.getMsgFile(Md5Utils.getFileMd5(file) + ".jpg");
                if (!cacheFle.exists()) {
                    ImageUtils.compressImage(file.getPath(), cacheFle);
                }
                emitter.onNext(cacheFle);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        File cacheFile = (File) o;
                        int w = size[0];
                        int h = size[1];
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                        if (w > h) {
                            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
                        }
                        imageView.setImage(
                                ImageSource.uri(file.getAbsolutePath()).dimensions(size[0], size[1]),
                                ImageSource.uri(cacheFile.getAbsolutePath()));
                    }, throwable -> Logger.log(throwable.getMessage()));
        } else {
            int w = size[0];
            int h = size[1];
            imageView.setVisibility(View.VISIBLE);
            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
            if (w > h) {
                imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
            }
            // Below the 8000 px threshold the file is tiled directly, with no preview.
            imageView.setImage(ImageSource.uri(file.getAbsolutePath()));
        }
    }

    /**
     * Opens the file menu for a page; does nothing until that page's original is in fileCache.
     */
    public void showMenuAt(int currentItem) {
        File file = getFile(currentItem);
        if (file == null) {
            return;
        }
        showFileMenu(file, images.get(currentItem).getUrl());
    }


    /**
     * Replacing the list rebuilds every page, because getItemPosition returns POSITION_NONE.
     */
    public void setImages(List<ImageExt> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDoubleTapListener(DoubleClickListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }


    public void setPreviewListener(PreviewImageView.OnLongClickImageListener previewListener) {
        this.previewListener = previewListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setScaleStateListener(PhotoView.ScaleStateListener scaleStateListener) {
        this.scaleStateListener = scaleStateListener;
    }

    public void setFileMenuListener(FileMenuListener fileMenuListener) {
        this.fileMenuListener = fileMenuListener;
    }

    /**
     * Shows the transfer/save/edit menu, then starts a QR decode that may replace it with
     * scanQrcode's menu. The switch indices follow the insertion order above, and index 2 exists
     * only when mode is not 4. The method returns false in every case.
     */
    public boolean showFileMenu(final File file, String url) {
        List<String> items = new ArrayList<>();
        items.add(transferText);
        items.add(savePicText);
        // 模式 4 下不提供编辑
        if (mode != 4) {
            items.add(editText);
        }
        String[] arr = items.toArray(new String[0]);

        menuDialog = new BottomMenuDialog(context).setItemsFromTexts(arr)
                .setOnItemClick((adapter, view, position) -> {
                    switch (position) {
                        case 0:
                            if (fileMenuListener != null) {
                                fileMenuListener.onTransfer(file, url, false);
                            }
                            break;
                        case 1:
                            RouteNavigator.addWaterMarkSimple(0, 2, url);
                            break;
                        case 2:
                            RouteNavigator.openPhotoEditor(0, file.getAbsolutePath(), null);
                            break;
                        default:
                            break;
                    }
                });
        menuDialog.show();

        // Runs after show() so that a successful decode finds this dialog in menuDialog and can
        // dismiss it.
        scanQrcode(file, url);
        return false;
    }

    /**
     * The page object is the FrameLayout returned by instantiateItem, so it can be removed
     * directly.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Builds a black page that stacks, in order, the PhotoView, the hidden tiled view and a
     * centered 40 dp spinner. It wires gestures and clicks, then starts loading. The returned
     * FrameLayout is also the key object checked by isViewFromObject and removed by destroyItem.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout frameLayout = new FrameLayout(context);

        PhotoView photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enableZoom();

        // The double-click wrapper is attached only if a listener was set before this page was
        // built; single clicks are ignored.
        if (doubleTapListener != null) {
            photoView.setOnDoubleClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    if (doubleTapListener != null) {
                        doubleTapListener.onDoubleClick(v);
                    }
                }

                @Override
                public void onSingleClick(View v) {

                }
            });
        }

        // Scale changes go through a wrapper that reads the field at event time, so a listener set
        // later still receives them.
        photoView.setOnScaleStateChangeListener(new PhotoView.ScaleStateListener() {
            @Override
            public void onScaleStateChanged(boolean isScaling) {
                if (scaleStateListener != null) {
                    scaleStateListener.onScaleStateChanged(isScaling);
                }
            }
        });
        photoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));


        frameLayout.addView(photoView);

        SubsamplingScaleImageView subsamplingImageView = new SubsamplingScaleImageView(context);
        subsamplingImageView.setVisibility(View.GONE);
        // Every new page starts out counted as centered.
        centeredFlags.put(position, true);
        subsamplingImageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // 记录图片中间位置
                centerYs.put(position, subsamplingImageView.getState().getCenter().y);
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });

        subsamplingImageView.setOnTouchListener(new TouchListener() {
            @Override
            public void onSingleTapped(View v, MotionEvent event) {

            }

            // A double tap on the tiled view is reported as a double click and as not scaling.
            @Override
            public void onDoubleTapped(View v, MotionEvent event) {
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleClick(v);
                }
                if (scaleStateListener != null) {
                    scaleStateListener.onScaleStateChanged(false);
                }
            }
        });


        subsamplingImageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Zoom counts as scaling once the scale reaches the mean screen dpi divided by
                // 160, Android's baseline density; for example, 480 dpi gives a threshold of 3.0.
                float sd = (dm.xdpi + dm.ydpi) / 2;
                if (scaleStateListener != null) {
                    scaleStateListener.onScaleStateChanged(newScale >= sd / 160f);
                }
            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                Float centerY = centerYs.get(position);
                // The page counts as centered only while the current center y equals the one
                // recorded on load. Before onImageLoaded there is no reference, so any move marks
                // the page as off-center.
                centeredFlags.put(position, centerY != null && centerY == newCenter.y);
            }
        });


        subsamplingImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        frameLayout.addView(subsamplingImageView);

        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.dp2px(context,40),
                DensityUtils.dp2px(context,40));
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);

        progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.blue_3bc3ff)));
        frameLayout.addView(progressBar);

        container.addView(frameLayout);

        // Inside MomentPreviewActivity, a tap closes the preview. Preview modes 2 and 4 finish the
        // activity and then clear the PhotoView's click listener; any other mode calls
        // exitPreview. Any other context gets no tap handling and forwards long presses instead.
        if (context instanceof MomentPreviewActivity) {
            if (((MomentPreviewActivity) context).previewMode == 2) {
                photoView.setOnClickListener(v -> {
                    if (this.container != null) {
                        this.container.getActivity().finish();
                    }
                    photoView.setOnClickListener(null);
                });

                subsamplingImageView.setOnClickListener(v -> {
                    if (this.container != null) {
                        this.container.getActivity().finish();
                    }
                    photoView.setOnClickListener(null);
                });
            } else if (((MomentPreviewActivity) context).previewMode == 4) {
                photoView.setOnClickListener(v -> {
                    if (this.container != null) {
                        this.container.getActivity().finish();
                    }
                    photoView.setOnClickListener(null);
                });

                subsamplingImageView.setOnClickListener(v -> {
                    if (this.container != null) {
                        this.container.getActivity().finish();
                    }
                    photoView.setOnClickListener(null);
                });
            } else {
                if (this.container != null) {
                    photoView.setOnClickListener(view -> this.container.exitPreview());
                    subsamplingImageView.setOnClickListener(view -> this.container.exitPreview());
                }
            }
        } else {
            // Long presses reach both listeners with a null argument and return false, so the
            // event is not consumed; the tiled view below forwards only to previewListener.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(v);
                    }
                    if (previewListener != null) {
                        previewListener.onImageLongClick(null);
                    }
                    return false;
                }
            });

            subsamplingImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (previewListener != null) {
                        previewListener.onImageLongClick(null);
                    }
                    return false;
                }
            });
        }

        // Must come before loadThumbnail, which unboxes this tag. The thumbnail is requested first
        // so it can show while the original downloads.
        photoView.setTag(R.id.moment_photo_key, false);
        loadThumbnail(position, photoView);
        loadOriginalImage(position, photoView, progressBar, subsamplingImageView);

        frameLayout.setBackgroundColor(0xff000000);
        return frameLayout;
    }

    /**
     * Returns the original file for a position, or null when images is unset or that original has
     * not finished loading. It uses the same key loadOriginalImage used: the local path when that
     * file exists, otherwise the URL.
     */
    public File getFile(int position) {
        if (images == null) {
            return null;
        }
        Image image = images.get(position);
        if (image instanceof ImageExt) {
            ImageExt imageExt = (ImageExt) image;
            if (!TextUtils.isEmpty(imageExt.getPath()) && new File(imageExt.getPath()).exists()) {
                return fileCache.get(imageExt.getPath());
            }
        }

        return fileCache.get(image.getUrl());
    }

    /**
     * POSITION_NONE makes the ViewPager destroy and rebuild every page on notifyDataSetChanged, so
     * setImages never leaves stale pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public SparseArray<PhotoView> getPhotoViews() {
        return photoViews;
    }

    public SparseArray<Boolean> getCenteredFlags() {
        return centeredFlags;
    }

    /**
     * Receives the transfer action from either menu; both menus pass false as the last argument.
     */
    public interface FileMenuListener {
        void onTransfer(File file, String url, boolean showFileMenu);
    }
}

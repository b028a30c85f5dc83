/*
 * Shows one image inside the preview pager: a PhotoView for normal images and GIFs, plus a
 * SubsamplingScaleImageView laid over it when the picture is taller than the screen. newInstance
 * stores the path as an argument, onCreate reads it, and onActivityCreated binds the views, builds
 * the Glide options and listeners, then calls loadImage. The activity's swipe handling queries
 * isLongImage, isZoomed and isAtImageCenter, which read flags set during loading and panning.
 * onDestroy cancels the delayed sub-image task and the RxJava job.
 */
package com.syralia.cca.comp.album.ui;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syralia.cca.comp.album.R;
import com.syralia.cca.comp.album.R2;
import com.syralia.cca.comp.base.util.DensityUtils;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.Md5Utils;
import com.syralia.cca.module.base.util.AppFileUtils;
import com.syralia.cca.module.base.util.ImageUtils;
import com.syralia.cca.module.base.view.PhotoView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ImagePreviewFragment extends Fragment {
    @BindView(R2.id.image_iv)
    PhotoView imageIv;
    @BindView(R2.id.sub_image_iv)
    SubsamplingScaleImageView subImageIv;
    private RequestOptions requestOptions;
    private String imagePath;
    private Disposable subscription;
    /**
     * Kept so onDestroy can remove the delayed load before it runs.
     */
    private Runnable subImageTask;

    /**
     * Vertical centre of the subsampled view right after its image loaded; this is the reference
     * used for atCenter.
     */
    private float centerY;

    /**
     * Set once Glide delivers the drawable; GIFs and the avatar case leave it false.
     */
    private boolean longImage = false;
    private boolean atCenter = true;


    public static ImagePreviewFragment newInstance(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds against the layout inflated in onCreateView, so this must run after that view
        // exists.
        ButterKnife.bind(this, requireView());

        imageIv.setup();


        // A tap on either image closes the hosting activity; it does nothing if the fragment is
        // detached.
        View.OnClickListener listener = v -> {
            if (getActivity() == null) return;

            getActivity().finish();
        };
        imageIv.setOnClickListener(listener);
        subImageIv.setOnClickListener(listener);

        // Decodes at no more than screen size, caches both the original and the resized data on
        // disk, and shows img_tulie on failure.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DensityUtils.getScreenWidth(requireContext()), DensityUtils.getScreenHeight(requireContext()))
                .error(R.drawable.img_tulie)
                .fitCenter();

        subImageIv.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {

            }

            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                // Exact float comparison: any vertical pan away from the loaded centre makes this
                // false, and it becomes true again only when y matches exactly.
                atCenter = centerY == newCenter.y;
            }
        });

        subImageIv.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                // Captured once per load; onCenterChanged compares against it.
                centerY = subImageIv.getState().getCenter().y;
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

        loadImage(imagePath);
    }

    private void loadImage(String imagePath) {
        // A null or empty path leaves the view blank.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        if ("avatar".equals(imagePath)) { //特殊处理
            imageIv.setImageResource(R.drawable.default_avatar);
            return;
        }

        // size is used as {width, height}: size[1] is what gets compared with the screen height
        // below.
        int[] size = ImageUtils.getImageSize(imagePath);

        String type = ImageUtils.getImageType(imagePath);
        if (type.equalsIgnoreCase("gif")) {
            Glide.with(this)
                    .asGif()
                    .load(imagePath)
                    .apply(requestOptions)
                    .into(imageIv);
        } else {
            // ratio exceeds 1 exactly when the image's height/width exceeds the screen's. Example:
            // a 1080x5000 image on a 1080x2400 screen gives 4.63 - 2.22 + 1 = 3.41.
            float ratio = (float) size[1] / (float) size[0] - (float) DensityUtils.getScreenHeight(requireContext()) / (float) DensityUtils.getScreenWidth(requireContext()) + 1;

            Glide.with(this)
                    .load(imagePath)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                            imageIv.setImageDrawable(resource);

                            //比例比屏幕更长且高度超过屏幕，按长图显示
                            if (ratio > 1 && size[1] > DensityUtils.getScreenHeight(requireContext())) {
                                // The image must also be taller in pixels than the screen. The
                                // PhotoView first shows the scaled drawable, and the full-size
                                // view loads 500 ms later.
                                subImageTask = () -> loadSubImage(imagePath, size);
                                imageIv.postDelayed(subImageTask, 500);
                                longImage = true;
                            } else {
                                longImage = false;
                            }
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void loadSubImage(String imagePath, int[] size) {
        // From 8000 px tall, a compressed copy is made on an IO thread and used as the preview
        // while the original loads. The copy is named by the file's MD5, so a later opening of the
        // same file reuses it.
        if (size[1] >= 8000) {
            subscription = Observable.create((ObservableOnSubscribe<String>) emitter -> {
                File file = AppFileUtils.getMsgFile(Md5Utils.getFileMd5(new File(imagePath)) + ".jpg");

                if (!file.exists()) {
                    ImageUtils.compressImage(imagePath, file);
                }

                emitter.onNext(file.getAbsolutePath());
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                        subImageIv.setVisibility(View.VISIBLE);
                        subImageIv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);

                        // Rotated 90 degrees when the first dimension exceeds the second.
                        if (size[0] > size[1]) {
                            subImageIv.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
                        }

                        // Passes the original with its dimensions plus the compressed copy as
                        // preview; the library requires the main image's dimensions when a preview
                        // is supplied.
                        subImageIv.setImage(
                                ImageSource.uri(imagePath).dimensions(size[0], size[1]),
                                ImageSource.uri(filePath));
                    }, throwable -> {
                        // A failure is only logged; the PhotoView keeps showing the scaled
                        // drawable.
                        Logger.log("加载长图失败：" + throwable.getMessage());
                    });
        } else {
            // Below 8000 px, the original is given directly with no preview.
            subImageIv.setVisibility(View.VISIBLE);
            subImageIv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
            if (size[0] > size[1]) {
                subImageIv.setOrientation(SubsamplingScaleImageView.ORIENTATION_90);
            }
            subImageIv.setImage(ImageSource.uri(imagePath));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Without arguments imagePath stays null, and loadImage then returns early.
            imagePath = getArguments().getString("imagePath");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.album_fragment_image_preview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending sub-image load and the compression job, so neither touches the views
        // after destruction.
        if (imageIv != null && subImageTask != null) {
            imageIv.removeCallbacks(subImageTask);
        }
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    /**
     * True until the subsampled view's centre moves vertically; it stays true for images that
     * never use that view.
     */
    public boolean isAtImageCenter() {
        return atCenter;
    }

    public boolean isLongImage() {
        return longImage;
    }

    /**
     * 是否已缩放
     */
    public boolean isZoomed() {
        // Long images always report not zoomed; otherwise, zoomed means the PhotoView scale is
        // above 1.
        return !longImage && imageIv.getScale() > 1f;
    }

}

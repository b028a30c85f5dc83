/*
 * The image pager inside the moment preview activity. The activity's lifecycle drives setup: the
 * constructor inflates the layout and registers the container as an observer, and on ON_CREATE
 * initPager builds the adapter. If images were already supplied through setCacheImages, initPager
 * also fills the adapter, attaches it, installs the scroll-state listener, and selects the preview
 * position or position 0. Page changes update currentImage and currentPosition and report the
 * index to the activity. The zoom, load and menu queries read the adapter's per-position maps at
 * currentPosition. Touches go first to an optional SwipeCloseHelper.
 */
package com.syralia.cca.module.moment.mvp.ui.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.util.SwipeCloseHelper;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.mvp.ui.activity.MomentPreviewActivity;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentPreviewImageViewPagerAdapter;

import java.io.File;
import java.util.List;

public class MomentPreviewImageContainer extends FrameLayout implements LifecycleObserver {

    public static final String EXTRA_MOMENT_IMAGE = "MOMENT_IMAGE_EXTRA";

    private MomentPreviewActivity activity;

    private MomentPreviewImageViewPagerAdapter adapter;

    private int startIndex;

    private List<ImageExt> images;

    /**
     * -1 means no start position was given, so initPager opens at the first image.
     */
    private int previewPosition = -1;

    private ImageExt currentImage;

    private int currentPosition;

    private SwipeCloseHelper helper;

    /**
     * True only between SCROLL_STATE_DRAGGING and the next settling or idle state.
     * loadCurrentImage reads it to ignore menu requests mid-drag.
     */
    private boolean dragging = false;

    /**
     * Starts false, and the pager's touch listener returns it, so pager touches fall through to
     * the pager until a settle or idle sets it.
     */
    private boolean touchEnabled;

    ViewPager viewPager;


    public MomentPreviewImageContainer(MomentPreviewActivity activity) {
        super(activity);
        this.activity = activity;
        inflate(activity, R.layout.moment_fragment_preview_image, this);
        viewPager = findViewById(R.id.moment_preview_image_viewpager);
        // Registering here makes onCreate, and with it initPager, run when the activity reaches
        // ON_CREATE. If the activity is already past that state, the event is delivered on
        // registration.
        activity.getLifecycle().addObserver(this);

    }

    private void initPager(){
        // The adapter is created before the null check, so it exists even when no images are known
        // yet. setMomentImages relies on that.
        adapter = new MomentPreviewImageViewPagerAdapter(activity, this);
        adapter.setFileMenuListener(((path, title, s) -> {
            activity.shareFile(path, title, s);
        }));
        // With no images, the pager gets no adapter. setMomentImages later sees the null adapter
        // and runs initPager again.
        if (images == null) {
            return;
        }
        adapter.setMode(startIndex);
        adapter.setImages(images);
        findViewById(R.id.moment_preview_image_loading).setVisibility(View.GONE);
        viewPager.setAdapter(adapter);

        viewPager.setOnTouchListener((v, event) -> touchEnabled);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the image and its position in step, so the index-based queries below use
                // the page that is showing.
                currentImage = images.get(position);
                currentPosition = position;
                activity.updateImageIndex(position);
            }

            @Override
            public void onPageScrollStateChanged( int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        Logger.log("dragging");
                        dragging = true;
                        touchEnabled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        Logger.log("settling");
                        dragging = false;
                        touchEnabled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        Logger.log("idle");
                        dragging = false;
                        // a drag that ended without settling on the first or last image means there is no more
                        if (!touchEnabled) {
                            // Looks the position up from currentImage. If the same image appears
                            // twice in the list, indexOf returns the first match.
                            int position = images.indexOf(currentImage);
                            if (position == 0 || position == images.size() - 1) {
                                ToastUtils.show(R.string.base_pager_nomore);
                            }
                        }
                        touchEnabled = true;
                        break;
                    default:
                        break;
                }
            }
        });
        // previewPosition must lie inside the list, or images.get throws. An empty list also
        // throws in the else branch.
        if (previewPosition != -1) {
            currentImage = images.get(previewPosition);
            viewPager.setCurrentItem(previewPosition);
            activity.updateImageIndex(previewPosition);
        } else {
            currentImage = images.get(0);
            activity.updateImageIndex(0);
        }
    }

    public static MomentPreviewImageContainer create(MomentPreviewActivity activity) {
        return new MomentPreviewImageContainer(activity);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The swipe helper sees each touch first, and the pager gets the event only when the
        // helper does not claim it.
        if (helper != null && helper.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public Activity getActivity() {
        return activity;
    }

    public File getImageFile(int position) {
        return adapter.getFile(position);
    }

    public boolean isLoaded() {
        // A position with no entry in the centered-flags map counts as not loaded.
        Boolean load = adapter.getCenteredFlags().get(currentPosition);
        return load == null ? false : load.booleanValue();
    }

    public boolean isZoomed() {
        PhotoView photoView = adapter.getPhotoViews().get(currentPosition);
        if (photoView == null) {
            return false;
        }
        // A scale above 1 counts as zoomed. For example, a scale of 1.0 returns false and 1.5
        // returns true.
        return !(photoView.getScale() <= 1f);
    }

    public boolean hasNoView() {
        return adapter.getPhotoViews().get(currentPosition) == null;
    }

    public boolean isDragging(){
        return dragging;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        initPager();
    }

    public void exitPreview() {
        activity.toggleToolbar();
    }

    public void loadCurrentImage() {
        // Menu requests are dropped while a drag is in progress.
        if (dragging){
            return;
        }
        adapter.showMenuAt(currentPosition);
    }

    /**
     * This only stores the values. They take effect when initPager runs at ON_CREATE, so it must
     * be called before then.
     */
    public void setCacheImages(List<ImageExt> images, int startIndex) {
        this.images = images;
        this.startIndex = startIndex;
    }

    public void setHelper(SwipeCloseHelper helper) {
        this.helper = helper;
    }

    /**
     * adapter is created in initPager, so calling this before ON_CREATE throws. It refills the
     * adapter, and attaches it to the pager if it is not attached yet.
     */
    public void setMomentImages(List<ImageExt> images, int startIndex) {
        this.findViewById(R.id.moment_preview_image_loading).setVisibility(View.GONE);
        this.images = images;
        this.startIndex = startIndex;
        adapter.setMode(startIndex);
        adapter.setImages(this.images);
        // When initPager runs here, it builds a new adapter and sets the images again, replacing
        // the adapter filled above.
        if (viewPager.getAdapter() == null) {
            initPager();
        }
    }

    /**
     * Also sets currentPosition, so the index-based queries point at the preview image before any
     * page change fires.
     */
    public void setPreviewPosition(int previewPosition) {
        this.previewPosition = previewPosition;
        this.currentPosition = previewPosition;
    }
}

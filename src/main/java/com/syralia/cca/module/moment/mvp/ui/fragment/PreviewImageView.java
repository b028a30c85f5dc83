/*
 * A FrameLayout that shows a swipeable ViewPager of images with a "current/total" counter.
 * initView runs from every constructor: it inflates the layout, binds the three child views
 * through ButterKnife, and then builds the adapter and pager listeners. Double taps, long presses
 * and scale changes reported by the adapter pass through to listeners the caller sets later. The
 * double-tap, long-press and scale listeners are read only when an event fires, so they can be set
 * at any time. A scroll-state machine decides whether the pager's own touch handling runs. When a
 * drag ends on the first or last page without settling, it shows a "no more" toast.
 */
package com.syralia.cca.module.moment.mvp.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralia.cca.comp.base.bean.media.ImageExt;
import com.syralia.cca.comp.base.listener.DoubleClickListener;
import com.syralia.cca.module.base.view.PhotoView;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.moment.R;
import com.syralia.cca.module.moment.R2;
import com.syralia.cca.module.moment.mvp.ui.adapter.MomentPreviewImageViewPagerAdapter;

import java.util.List;

public class PreviewImageView extends FrameLayout {
    @BindView(R2.id.moment_preview_image_viewpager)
    ViewPager mViewPager;

    @BindView(R2.id.moment_preview_image_loading)
    ProgressBar progressBar;

    @BindView(R2.id.index_tv)
    TextView indexTv;

    private MomentPreviewImageViewPagerAdapter adapter;


    private View.OnLongClickListener longClickListener;

    private PhotoView.ScaleStateListener scaleStateListener;

    private OnLongClickImageListener longClickImageListener;

    private DoubleClickListener doubleClickListener;

    /**
     * Mirrors the last scale state the adapter reported, so callers can ask isScaled without
     * reaching into the pages.
     */
    private boolean scaled;

    /**
     * Starts false. The pager's touch listener returns this value, so while it is false the pager
     * handles touches itself. Once a settle or idle sets it to true, the listener consumes each
     * touch event before the pager's onTouchEvent sees it.
     */
    private boolean touchEnabled;

    public PreviewImageView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PreviewImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PreviewImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void setupViewPager() {
        progressBar.setVisibility(View.GONE);
        adapter = new MomentPreviewImageViewPagerAdapter(getContext(), null);
        // The file-menu callback does nothing in this view.
        adapter.setFileMenuListener((path,title, suffix) -> {

        });
        adapter.setDoubleTapListener(new DoubleClickListener() {
            @Override
            public void onSingleClick(View view) {
            }

            @Override
            public void onDoubleClick(View view) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(view);
                }
            }
        });
        adapter.setScaleStateListener(new PhotoView.ScaleStateListener() {
            @Override
            public void onScaleStateChanged(boolean scale) {
                scaled = scale;
                if (scaleStateListener != null) {
                    scaleStateListener.onScaleStateChanged(scale);
                }
            }
        });

        // Returns false whether or not an outside listener is set, so the long press is never
        // reported as consumed here.
        adapter.setLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                }
                return false;
            }
        });
        // Forwards the adapter's preview callback as an image long-click carrying the path.
        adapter.setPreviewListener(path -> {
            if (longClickImageListener != null) {
                longClickImageListener.onImageLongClick(path);
            }
        });
        mViewPager.setAdapter(adapter);

        mViewPager.setOnTouchListener((v, event) -> touchEnabled);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: for example, selecting position 2 of 5 images shows
                // "3/5".
                indexTv.setText(String.format("%d/%d", position + 1, adapter.getCount()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        touchEnabled = false;
                        break;
                    // Settling means the drag produced a page change, so this flag is true when
                    // IDLE arrives and no toast is shown.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        touchEnabled = true;
                        break;
                    // This case has no break, so it also runs into default, which does nothing.
                    case ViewPager.SCROLL_STATE_IDLE:
                        // a drag that ended without settling on the first or last page means there is no more
                        if (!touchEnabled) {
                            int position = mViewPager.getCurrentItem();
                            // Example with 4 pages: a drag on page 0 or on page 3 that never
                            // settles shows the toast, and a failed drag on page 1 does not.
                            if (position == 0 || position == adapter.getCount() - 1) {
                                ToastUtils.show(R.string.base_pager_nomore);
                            }
                        }
                        touchEnabled = true;
                    default:
                        break;
                }
            }
        });
    }

    public MomentPreviewImageViewPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem(){
        return mViewPager.getCurrentItem();
    }

    public void initView() {
        inflate(getContext(), R.layout.moment_fragment_preview_image, this);
        ButterKnife.bind(this);

        setupViewPager();
    }

    public boolean isScaled() {
        return scaled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Resets the pager to the first page whenever the view leaves the window, so a reattached
        // view starts from page 0.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(0);
        }
        super.onDetachedFromWindow();
    }

    /**
     * The counter is updated here directly, because onPageSelected may not fire when the position
     * does not change.
     */
    public void setCurrentItem(final int position) {
        mViewPager.setCurrentItem(position);
        indexTv.setText(String.format("%d/%d", position + 1, adapter.getCount()));
    }

    /**
     * Hides the loading bar and refills the adapter. The counter is shown only when there are at
     * least two images, so an empty or single-image list hides it.
     */
    public void setMomentImages(List<ImageExt> images) {
        progressBar.setVisibility(View.GONE);
        adapter.setImages(images);
        if (adapter.getCount() > 1) {
            indexTv.setVisibility(VISIBLE);
            indexTv.setText(String.format("%d/%d", mViewPager.getCurrentItem() + 1, adapter.getCount()));
        } else {
            indexTv.setVisibility(GONE);
        }
    }


    public void setOnDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }


    public void setOnLongClickImageListener(OnLongClickImageListener listener) {
        this.longClickImageListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        this.longClickListener = l;
    }

    public void setOnScaleStateChangeListener(PhotoView.ScaleStateListener listener) {
        this.scaleStateListener = listener;
    }

    /**
     * Generic in the path type. Because the field that holds it is a raw type, the path from the
     * adapter is passed on unchecked.
     */
    public interface OnLongClickImageListener<T> {

        void onImageLongClick(@Nullable T path);
    }
}

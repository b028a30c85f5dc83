/*
 * A LinearLayoutManager that pages one item at a time with a PagerSnapHelper and reports paging
 * events to an OnPageScrollListener. The scroll methods record the scroll direction and, when a
 * drag pushes past the first or last item, send true or false into an RxJava stream. That stream
 * is throttled and turned into onScrollToEnd or onScrollToStart. A child-attach listener,
 * registered in onAttachedToWindow, reports the first page and each detached page.
 * onScrollStateChanged reports the selected page when scrolling goes idle. The scroll methods use
 * the RecyclerView stored on attach, so the manager must be attached before it scrolls.
 */
package com.syralia.cca.module.base.view.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private static final String TAG = "ViewPagerLayoutManager";

    // 用于判断滑动方向
    private int scrollDelta;

    private OnPageScrollListener pageListener;

    private RecyclerView recyclerView;

    private PagerSnapHelper snapHelper;

    //true:阻止滑动   false:可以滑动
    private boolean scrollDisabled;

    private boolean infinite = false;

    private boolean loopEnabled = false;

    /**
     * Set synchronously when the subscribe call in initScrollThrottle runs, so it is ready as soon
     * as construction ends. Values sent here reach the listener only through throttleFirst.
     */
    private ObservableEmitter<Boolean> emitter;

    public ViewPagerLayoutManager(Context context, int orientation, int interval) {
        super(context, orientation, false);
        init(interval);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout, int interval) {
        super(context, orientation, reverseLayout);
        init(interval);
    }

    private void init(int interval) {
        snapHelper = new PagerSnapHelper();
        initScrollThrottle(interval);
    }

    private void initScrollThrottle(int interval) {
        // throttleFirst passes the first edge hit and then drops others for interval ms. With 500
        // ms and hits at 0, 100 and 600 ms, the listener is called at 0 and at 600.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ViewPagerLayoutManager.this.emitter = emitter;
            }
        })
                .throttleFirst(interval, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean forward) throws Exception {
                        if (forward) {
                            if (pageListener != null) {
                                pageListener.onScrollToEnd();
                            }
                        } else {
                            if (pageListener != null) {
                                pageListener.onScrollToStart();
                            }
                        }
                    }
                });
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is gated by scrollDisabled here; horizontal scrolling uses the
        // inherited check.
        return !scrollDisabled && getOrientation() == LinearLayoutManager.VERTICAL;
    }

    public boolean isInfinite() {
        return infinite;
    }

    public boolean isLoopEnabled() {
        return loopEnabled;
    }

    public void setScrollDisabled(boolean disabled) {
        scrollDisabled = disabled;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setPageListener(OnPageScrollListener listener) {
        pageListener = listener;
    }

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 at attach time means this is the first child laid out, so
            // onFirstPageAttached fires then.
            if (pageListener != null && ViewPagerLayoutManager.this.getChildCount() == 1) {
                pageListener.onFirstPageAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // The direction comes from the most recent scroll delta, so a detach after a forward
            // or zero scroll is reported as next.
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageDetached(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageDetached(false, getPosition(view));
                }
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Snapping makes flings stop on a single page. The stored view is the one the scroll
        // methods query for canScroll checks.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;

        // Registered here and removed in onDetachedFromWindow, so page callbacks stop once the
        // manager leaves the window.
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // When scrolling stops, the snapped page is reported only if exactly one child is
                // laid out, that is, no neighbouring page is partly visible. With 10 items,
                // position 9 reports isBottom true.
                View view = snapHelper.findSnapView(this);
                if (view == null) {
                    break;
                }
                int position = getPosition(view);

                if (pageListener != null && getChildCount() == 1) {
                    pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
                break;
        }
    }

    /**
     * Horizontal
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dx is recorded before the superclass scrolls. A leftward drag with no room left emits
        // false (start), and a rightward drag at the end emits true (end).
        scrollDelta = dx;
        if (dx < 0) {
            if (!recyclerView.canScrollHorizontally(-1)) {
                emitter.onNext(false);
            }
        }
        if (scrollDelta > 0) {
            if (!recyclerView.canScrollHorizontally(1)) {
                emitter.onNext(true);
            }
        }
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * Vertical
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        // The start signal needs dy below -50, so small upward drags at the top send nothing. Any
        // positive dy at the bottom sends the end signal.
        if (dy < -50) {
            if (!recyclerView.canScrollVertically(-1)) {
                emitter.onNext(false);
            }
        }
        if (scrollDelta > 0) {
            if (!recyclerView.canScrollVertically(1)) {
                emitter.onNext(true);
            }
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

}

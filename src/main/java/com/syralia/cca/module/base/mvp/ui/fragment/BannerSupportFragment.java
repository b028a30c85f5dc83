/*
 * Shows a list of banners as a rotating view and advances it every three seconds with an RxJava
 * timer. The view goes either into the header of the subclass's BaseQuickAdapter or into a
 * container view, depending on the layout mode. Subclasses must set adapter, recyclerView and
 * container, and pass loaded data to showBanners. The timer can be started by showBanners,
 * onResume, onStart and onDestroy2, which BaseFragment calls when the page becomes user-visible.
 * It is stopped by showBanners, onPause2 and onStop. Together, bannerTimer and timerStarted keep
 * at most one subscription running.
 */
package com.syralia.cca.module.base.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.arch.mvp.contract.ListContract;
import com.syralia.cca.comp.base.view.SpacesItemDecoration;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.view.BannerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BannerSupportFragment<P extends ListContract.BasePresenter2> extends BaseFragment<P> implements SwipeRefreshLayout.OnRefreshListener {

    public static final int MODE_HEADER = 1;
    public static final int MODE_FOOTER = 2;

    protected ViewGroup container;
    protected RecyclerView recyclerView;
    protected BannerView bannerView;

    /**
     * Must be set by the subclass before showBanners runs, because header mode reads and changes
     * its header views.
     */
    protected BaseQuickAdapter adapter;
    /**
     * Non-null only while a timer subscription is running; stopBannerTimer disposes it and sets it
     * back to null.
     */
    private Disposable bannerTimer;

    /**
     * Stays MODE_HEADER until onCreateView2 reads getLayoutMode(); any other value is treated as
     * container mode.
     */
    private int layoutMode = MODE_HEADER;
    /**
     * Set just before startBannerTimer and cleared only when stopBannerTimer disposes a running
     * timer, so it stops a second start.
     */
    private boolean timerStarted = false;
    /**
     * True after onResume or onDestroy2 and false after onPause2 or onStop; showBanners and
     * onStart start the timer only while it is true.
     */
    private boolean resumed = false;

    // show banner
    public void showBanners(List<Banner> banners, int topMargin) {
        // The timer is stopped first and restarted below only for more than one banner, so a
        // refresh that goes from three banners to one leaves the banner still.
        stopBannerTimer();
        if (banners == null || banners.size() == 0) {
            // An empty list in header mode removes every header view, not just the banner, and
            // forgets bannerView so the next list builds a fresh one; in container mode the old
            // view stays and stops rotating.
            if (isHeaderMode()) {
                if (adapter.getHeaderLayoutCount() > 0) {
                    adapter.removeAllHeaderView();
                    bannerView = null;
                    setDecorationEnabled(false);
                }
            }
            return;
        }

        // The view is created once and reused; later calls only replace its banners and listener.
        if (bannerView == null) {
            bannerView = new BannerView(getActivity());
            if (isHeaderMode())
                adapter.addHeaderView(bannerView);
            else
                container.addView(bannerView);

        }

        bannerView.setBanner(banners, topMargin);

        // The listener is replaced on every call; the event name uses a 1-based position, so a
        // click on position 2 tracks prefix + "3".
        bannerView.setOnItemClickListener((b, position) -> {
            UmengAnalytics.trackEvent(BaseApplication.getAppContext(), getBannerEventPrefix() + (position + 1));
        });

        if (banners.size() > 1 && bannerTimer == null) {
            if (!timerStarted && resumed) {
                timerStarted = true;
                startBannerTimer();
            }
        }

        // Scrolls to the top so the new header is on screen, and turns the spacing decoration back
        // on after an earlier empty list switched it off.
        if (isHeaderMode()) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0);
            setDecorationEnabled(true);
        }
    }

    private void setDecorationEnabled(boolean enable) {
        // Does nothing when no decoration is added; otherwise the first decoration must be a
        // SpacesItemDecoration, or the cast fails.
        if (recyclerView.getItemDecorationCount() == 0) return;
        SpacesItemDecoration decoration = (SpacesItemDecoration) recyclerView.getItemDecorationAt(0);
        if (decoration == null) return;
        decoration.setEnabled(enable);
        // requestLayout makes the RecyclerView recompute item offsets with the new decoration
        // state.
        recyclerView.requestLayout();
    }

    private void startBannerTimer() {
        // The first tick comes after 3 seconds, then one every 3 seconds, delivered on the main
        // thread.
        bannerTimer = Observable.interval(3, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    // bannerView can still be null when onResume started the timer before any
                    // banners arrived.
                    if (bannerView != null) bannerView.showNextBanner();
                });
    }

    private void stopBannerTimer() {
        if (bannerTimer != null) {
            timerStarted = false;
            bannerTimer.dispose();
            bannerTimer = null;
        }
    }

    protected abstract int getLayoutMode();

    private boolean isHeaderMode() {
        return MODE_HEADER == layoutMode;
    }

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layoutMode is read before loadData, so banners delivered by the load already see the
        // subclass's mode.
        layoutMode = getLayoutMode();
        loadData();
    }

    @Override
    public void onPause2() {
        resumed = false;
        stopBannerTimer();
    }

    @Override
    public void onDestroy2() {
        // Runs when BaseFragment reports the page as user-visible; unlike showBanners it does not
        // check the banner count.
        resumed = true;
        if (bannerTimer == null && !timerStarted) {
            timerStarted = true;
            startBannerTimer();
        }
    }

    public void setBanners(List<Banner> banners) {
        showBanners(banners, 0);
    }

    @Override
    public void onRefresh() {
        // Reloads through the subclass; showBanners then stops and, if needed, restarts the timer
        // for the new list.
        this.loadData();
    }

    protected abstract void loadData();

    protected abstract String getBannerEventPrefix();

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Starts the timer even for one banner or none; the tick only acts once bannerView exists.
        if (bannerTimer == null && !timerStarted) {
            timerStarted = true;
            startBannerTimer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // resumed is cleared by onStop, so after a plain stop/start the restart is left to
        // onResume.
        if (bannerTimer == null && !timerStarted && resumed) {
            timerStarted = true;
            startBannerTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        stopBannerTimer();
    }
}

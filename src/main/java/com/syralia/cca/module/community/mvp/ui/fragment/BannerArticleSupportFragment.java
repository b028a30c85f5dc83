/*
 * Shows a banner carousel as the list adapter's header above a vertical article list, and advances
 * it on a three-second timer. showBanners adds, refreshes or removes the header and turns on
 * header spacing in the first item decoration. autoScrollDisposable and autoScrollStarted together
 * keep more than one timer from running. onPause2, onStop and each showBanners call stop the
 * timer, and onStart or showBanners restart it only while isResumed is set.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syralia.cca.comp.base.bean.Banner;
import com.syralia.cca.comp.base.view.SpacesItemDecoration;
import com.syralia.cca.lib.umeng.channel.UmengAnalytics;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.base.view.BannerView;
import com.syralia.cca.module.community.feature.presenter.ArticlePresenter;
import com.syralia.cca.module.community.mvp.ui.adapter.PiPiXiaArticleVideoAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BannerArticleSupportFragment<A extends PiPiXiaArticleVideoAdapter, VM extends BaseViewModel> extends VerticalScrollArticleFragment<A, VM> {

    /**
     * Holds the running interval subscription; null means no timer is active.
     */
    private Disposable autoScrollDisposable;

    private BannerView bannerView;

    /**
     * Checked with autoScrollDisposable before every start, so a second timer is never created
     * while one is active.
     */
    private boolean autoScrollStarted = false;
    private boolean isResumed = false;

    @Override
    public void onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView2(inflater, container, savedInstanceState);
        ((ArticlePresenter) presenter).showEmpty();
    }

    @Override
    public void onPause2() {
        super.onPause2();
        this.isResumed = false;
        stopAutoScroll();
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        this.isResumed = true;
        if (autoScrollDisposable == null && !autoScrollStarted) {
            autoScrollStarted = true;
            startAutoScroll();
        }
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // Stopping first means each new banner list starts without an old interval still ticking.
        stopAutoScroll();
        if (banners == null || banners.size() == 0) {
            // A header is removed only if one exists, and bannerView is cleared so the next
            // non-empty list builds a fresh view.
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
                bannerView = null;
                setSpacingEnabled(false);
            }
            return;
        }
        if (bannerView == null) {
            bannerView = new BannerView(getActivity());
            adapter.addHeaderView(bannerView);
        }
        // Every call replaces both the banner data and the click listener on the reused view.
        bannerView.setBanner(banners, 0);

        bannerView.setOnItemClickListener(new BannerView.OnItemClickListener() {


            @Override
            public void onItemClick(Banner banner, int position) {
                // Sends a per-position event, for example "Wow_banner2" for position 2, and then
                // one shared event for any banner.
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_banner" + position);
                UmengAnalytics.trackEvent(BaseApplication.getAppContext(), "Wow_Banner");
            }
        });
        // A single banner has nothing to rotate to, so the timer starts only for two or more
        // banners.
        if (banners.size() > 1 && autoScrollDisposable == null && !autoScrollStarted && this.isResumed) {
            autoScrollStarted = true;
            startAutoScroll();
        }
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPosition(0);
        setSpacingEnabled(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ((ArticlePresenter) presenter).showEmpty();
    }

    private void setSpacingEnabled(boolean flag) {
        // Casts the decoration at index 0, so that slot must hold a SpacesItemDecoration; with no
        // decoration this returns early.
        SpacesItemDecoration decoration = (SpacesItemDecoration) mRecyclerView.getItemDecorationAt(0);
        if (decoration == null) {
            return;
        }
        decoration.setHasHeader(flag);

        // Requests a new layout so the changed header spacing is measured again.
        mRecyclerView.requestLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (autoScrollDisposable == null && !autoScrollStarted && this.isResumed) {
            autoScrollStarted = true;
            startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    // Advances the banner every three seconds on the main thread.
    private void startAutoScroll() {
        // The first tick comes after three seconds, not at subscription time.
        autoScrollDisposable = Observable.interval(3, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The header can be removed while the timer runs, so a null view is skipped.
                    if (bannerView != null) {
                        bannerView.showNextBanner();
                    }
                });
    }

    private void stopAutoScroll() {
        if (autoScrollDisposable != null) {
            // Cleared here so the start guards allow a new timer later.
            autoScrollStarted = false;
            autoScrollDisposable.dispose();
            autoScrollDisposable = null;
        }
    }


}

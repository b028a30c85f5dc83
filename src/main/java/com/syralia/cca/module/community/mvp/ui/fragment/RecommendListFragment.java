/*
 * The recommended-articles list tab, built on BannerArticleSupportFragment with a vertical scroll
 * adapter and RecommendListViewModel. The factories pack the tab and layout settings into the
 * arguments Bundle through createArgs. Each data hook the base class calls (first page, cached
 * database rows, next page, load after a topic) goes to a matching RecommendListViewModel method,
 * and each one passes the same type 4. Opening the more menu on an article forwards that article
 * instead.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.community.mvp.ui.adapter.CommunityTabVerticalScrollAdapter;
import com.syralia.cca.module.community.mvvm.viewmodel.RecommendListViewModel;

import java.util.List;

public class RecommendListFragment extends BannerArticleSupportFragment<CommunityTabVerticalScrollAdapter, RecommendListViewModel> {
    public RecommendListFragment() {
    }

    /**
     * Only the tab id and bar height vary. The fixed values are feed id 0, count 0, IDLE status,
     * null action, start 0, end -1, type 4, from id 0 and direction 0.
     */
    public static BaseSupportArticleFragment newInstance(int tabId, int barHeight) {
        return newInstanceWithArguments(tabId, 0, 0, Status.IDLE.ordinal(), null, 0, -1, 4, 0, 0, barHeight);
    }

    public static BaseSupportArticleFragment newInstanceWithArguments(int tabId, int feedId, int feedCount, int status, String action, long startTime, long endTime, int type, int fromId, int direction, int barHeight) {
        BaseSupportArticleFragment fragment = new RecommendListFragment();
        // The two trailing nulls are the last createArgs parameters, which this list leaves unset.
        Bundle args = createArgs(tabId, feedId, feedCount, status, action, startTime, endTime, type, fromId, direction, barHeight, null, null);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommunityTabVerticalScrollAdapter createAdapter(Activity context, int tabId) {
        return new CommunityTabVerticalScrollAdapter(context, tabId);
    }

    @Override
    public Class<RecommendListViewModel> getViewModelClass() {
        return RecommendListViewModel.class;
    }

    @Override
    public void loadMore2() {

    }

    @Override
    protected void showMoreMenu(Article article) {
        forwardArticle(article);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        // The 4 here matches the type that newInstance puts into the arguments.
        return viewModel.refreshRecommendArticles(4);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        // Reads the stored recommended articles through the view model, still for type 4.
        return viewModel.loadAllRecommendArticles(4);
    }

    @Override
    public void onTabSelected(int tabId) {

    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticles() {
        return viewModel.loadMoreRecommendArticles(4);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticlesByTopic(long topicId) {
        // Passes topicId on unchanged, together with type 4.
        return viewModel.loadRecommendArticlesAfter(4, topicId);
    }

    @Override
    protected String getViewModelKey() {
        return null;
    }
}

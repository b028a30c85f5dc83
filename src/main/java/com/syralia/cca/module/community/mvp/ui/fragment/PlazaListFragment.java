/*
 * Builds the plaza article list in a vertical-scroll adapter on top of the banner-supporting base
 * fragment. Every article query passes the DATA_TYPE argument with 0 as the second value, and
 * topic queries go by topic id. The more menu forwards the article directly.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.community.mvp.ui.adapter.CommunityTabVerticalScrollAdapter;
import com.syralia.cca.module.community.mvvm.viewmodel.ArticleListViewModel;

import java.util.List;

public class PlazaListFragment extends BannerArticleSupportFragment<CommunityTabVerticalScrollAdapter, ArticleListViewModel> {
    /**
     * By position, the IDLE ordinal lands in the fourth slot, "0" in the fifth, topicId is -1, and
     * the caller's pageState becomes the last value before the two nulls.
     */
    public static BaseSupportArticleFragment newInstance(int type, int pageState) {
        return createWithArguments(type, 0, 0, Status.IDLE.ordinal(), "0", 0, -1, 0, 0, 0, pageState);
    }

    public static BaseSupportArticleFragment createWithArguments(int type, int fromType, int pageState,
                                                                 int sourceFrom, String type2, long articleId,
                                                                 long topicId, int mode, int subMode, int pageNumber,
                                                                 int pageState2) {
        BaseSupportArticleFragment fragment = new PlazaListFragment();
        // All eleven values are forwarded in order, with two nulls added for createArgs' last two
        // slots.
        Bundle bundle = createArgs(type, fromType, pageState, sourceFrom, type2,
                articleId, topicId, mode, subMode, pageNumber, pageState2, null, null);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected CommunityTabVerticalScrollAdapter createAdapter(Activity activity, int type) {
        return new CommunityTabVerticalScrollAdapter(activity, type);
    }

    @Override
    public Class<ArticleListViewModel> getViewModelClass() {
        return ArticleListViewModel.class;
    }

    @Override
    protected void showMoreMenu(Article articleBean) {
        // The more menu is replaced by forwarding the article straight away.
        forwardArticle(articleBean);
    }

    @Override
    public void onTabSelected(int index) {
    }

    @Override
    public void loadMore2() {
    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        // The first page, database loads and plain article loads all use DATA_TYPE, with 0 fixed
        // as the second argument.
        return viewModel.loadAllArticles(getArguments().getInt("DATA_TYPE"), 0);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        return viewModel.loadMoreArticles(getArguments().getInt("DATA_TYPE"), 0);
    }

    @Override
    protected String getViewModelKey() {
        // A null key is returned here.
        return null;
    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticles() {
        return viewModel.loadArticles(getArguments().getInt("DATA_TYPE"), 0);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticlesByTopic(long topicId) {
        // Topic lists are loaded only by topic id, without the data type.
        return viewModel.loadArticlesById(topicId);
    }
}

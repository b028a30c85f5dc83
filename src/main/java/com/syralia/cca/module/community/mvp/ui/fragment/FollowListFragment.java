/*
 * Shows articles from followed users in a vertical scrolling list backed by FollowListViewModel.
 * Each overridden data hook maps to one view model call with the fixed argument 6: the first page,
 * a database reload, a refresh and loading after a time. A pull-to-refresh also resets the follow
 * notice state. The more-menu action forwards the article instead of opening a menu.
 */
package com.syralia.cca.module.community.mvp.ui.fragment;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.syralia.utils.ResourceUtils;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.constants.MomentNoteType;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.MomentNoteManager;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.mvp.ui.adapter.CommunityTabVerticalScrollAdapter;
import com.syralia.cca.module.community.mvvm.viewmodel.FollowListViewModel;

import java.util.List;

public class FollowListFragment extends VerticalScrollArticleFragment<CommunityTabVerticalScrollAdapter, FollowListViewModel> {

    /**
     * Fills every argument with a fixed value except page and count: dsp 0, type 6, status the
     * IDLE ordinal, data "0", topicId 0, beforeTime -1, source 6, mode 0, tabType 0. For example,
     * newInstance(2, 10) gives page 2 with remainCount 10.
     */
    public static BaseSupportArticleFragment newInstance(int page, int count) {
        return newInstanceWithArgs(page, 0,
                6, Status.IDLE.ordinal(), "0", 0, -1, 6
                , 0, 0, count
        );
    }

    public static BaseSupportArticleFragment newInstanceWithArgs(int page, int dsp, int type, int status, String data
            , long topicId, long beforeTime, int source, int mode, int tabType, int remainCount) {
        BaseSupportArticleFragment fragment = new FollowListFragment();
        // The two trailing createArgs parameters are always null from this factory.
        fragment.setArguments(BaseSupportArticleFragment.createArgs(page, dsp, type, status, data, topicId, beforeTime, source, mode, tabType, remainCount, null, null));
        return fragment;
    }


    @Override
    protected CommunityTabVerticalScrollAdapter createAdapter(Activity activity, int mode) {
        return new CommunityTabVerticalScrollAdapter(activity, mode);
    }

    /**
     * Reloads from the database only when the list already has items. With a null adapter or an
     * empty list it does nothing.
     */
    public void refreshData() {
        if (null != adapter && adapter.getData().size() > 0) {
            observeData(getDatabaseData());
        }
    }

    @Override
    protected int getEmptyImageRes() {
        return R.drawable.icon_network_no_content;
    }

    @Override
    protected String getEmptyText() {
        return ResourceUtils.getString(activity, R.string.follow_no_one);
    }

    @Override
    public void loadMore2() {

    }

    @Override
    public Class<FollowListViewModel> getViewModelClass() {
        return FollowListViewModel.class;
    }

    @Override
    protected void showMoreMenu(Article article) {
        forwardArticle(article);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getFirstPageData() {
        return viewModel.loadAllFollowArticles(6);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getDatabaseData() {
        return viewModel.loadMoreFollowArticles(6);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Runs after the base refresh, so every pull-to-refresh also resets the new-moment note.
        clearFollowNotice();
    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticles() {
        return viewModel.refreshFollowArticles(6);
    }

    @Override
    protected LiveData<Resource<List<Article>>> getArticlesByTopic(long beforeTime) {
        return viewModel.loadFollowArticlesAfter(6, beforeTime);
    }

    public void clearFollowNotice() {
        // Sets the NEW_MOMENT note status first, then clears notes through the application context
        // rather than this fragment's activity.
        MomentNoteManager.setNoteStatus(MomentNoteType.NEW_MOMENT);
        MomentNoteManager.clearNotes(BaseApplication.getAppContext());
    }

    @Override
    protected String getViewModelKey() {
        // Returns null, so no custom key is supplied for the view model.
        return null;
    }

    @Override
    public void onTabSelected(int tabPosition) {

    }
}

/*
 * Exposes article and comment loading for a list screen as LiveData. loadData must run first,
 * because it creates both repositories. Each article method sets channel and type on the shared
 * repository before calling its loadData, so the latest call's parameters stay on the repository.
 * Refresh-style calls pass true and load-more calls pass false. loadAllArticles passes a null key
 * instead of getCacheKey().
 */
package com.syralia.cca.module.community.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.module.base.mvvm.network.Resource;
import com.syralia.cca.module.base.mvvm.viewmodel.BaseViewModel;
import com.syralia.cca.module.community.repository.ArticleCommentRepository;
import com.syralia.cca.module.community.repository.BaseArticleListRepository;

import java.util.List;

public class ArticleListViewModel extends BaseViewModel<BaseArticleListRepository> {
    private ArticleCommentRepository commentRequest;

    @Override
    public void loadData(String cacheKey) {
        repository = new BaseArticleListRepository(cacheKey);
        commentRequest = new ArticleCommentRepository();
    }

    public LiveData<Resource<List<ArticleComment>>> loadComments(long articleId) {
        // Differs from loadMoreComments only in the final flag, true here and false there.
        return commentRequest.fetchComments(articleId, null, true);
    }

    public LiveData<Resource<List<Article>>> loadArticles(int channelId,int type) {
        repository.setChannelId(channelId);
        repository.setType(type);
        return repository.loadData(getCacheKey(),true);
    }

    public LiveData<Resource<List<Article>>> loadArticlesById(long articleId) {
        // Uses whatever channel and type an earlier load left on the repository.
        return repository.loadArticleById(articleId);
    }

    /**
     * 获取全部数据
     */
    public LiveData<Resource<List<Article>>> loadAllArticles(int channelId,int type) {
        repository.setChannelId(channelId);
        repository.setType(type);
        return repository.loadData(null,true);
    }

    public LiveData<Resource<List<ArticleComment>>> loadMoreComments(long articleId) {
        return commentRequest.fetchComments(articleId, null, false);
    }

    public LiveData<Resource<List<Article>>> loadMoreArticles(int channelId,int type) {
        // Delegates with a max of 0, so sinceId is set to 0 before loading more.
        return loadUserArticles(channelId,type, 0);
    }

    public LiveData<Resource<List<Article>>> loadUserArticles(int channelId,int type, long max) {
        repository.setChannelId(channelId);
        repository.setType(type);
        // loadArticles and loadAllArticles never call setSinceId, so the repository keeps the
        // value set here.
        repository.setSinceId(max);
        return repository.loadData(getCacheKey(),false);
    }
}

/*
 * Handles an intent carrying an article id and a community message. It fetches the article using
 * the device coordinates, saves it in the database and opens the article detail screen.
 */
package com.syralia.cca.module.community.service;

import android.app.IntentService;
import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.CommunityMessage;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.manager.CoordinateUtils;
import com.syralia.cca.module.base.mvvm.network.Status;
import com.syralia.cca.module.base.view.ToastUtils;
import com.syralia.cca.module.community.R;
import com.syralia.cca.module.community.remote.ArticleApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 处理社区文章详情服务
 */
public class GetArticleDetailService extends IntentService {
    public GetArticleDetailService() {
        super("");
    }

    public GetArticleDetailService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing ID falls back to 0, which is still sent to fetchArticle.
        long articleId = intent.getLongExtra("ID", 0);
        CommunityMessage communityMessage = intent.getParcelableExtra("MESSAGE");

        // Index 1 is passed as the first coordinate argument and index 0 as the second.
        String[] coordinates = CoordinateUtils.getCoordinates();
        // onHandleIntent returns right after subscribing. The request runs on io and the result is
        // handled on the main thread, not on the IntentService worker.
        new ArticleApi()
                .fetchArticle(articleId, coordinates[1], coordinates[0])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aResult -> {
                    // 文章不存在
                    if (100005 == aResult.getCode()) {
                        ToastUtils.show(R.string.article_is_not_exist);

                    } else if (aResult.isSuccess()) {
                        Article article = aResult.getData();
                        // init is called with the application context before every save.
                        AppDatabase.getInstance().init(BaseApplication.getAppContext());

                        AppDatabase.getInstance().saveArticle(article);

                        // The message from the intent is passed on unchanged, together with the
                        // saved article's id and cache type.
                        RouteNavigator.openArticleDetailMessage(0, 2, Status.IDLE.ordinal(), article.getId(), communityMessage, article.getCacheType(), null, 0);
                    }
                }, throwable -> Logger.error(throwable.getMessage()));
    }
}

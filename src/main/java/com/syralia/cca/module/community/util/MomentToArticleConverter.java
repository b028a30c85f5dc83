/*
 * Maps a stored Moment onto an Article, copying ids, owner, content, address, type, extra data and
 * creation time, and deriving the like state and counters. convertList applies the same mapping to
 * each element in order. Both use RxJava pipelines with no scheduler, so the subscriber runs on
 * the calling thread before the method returns, which lets the results be read right away.
 */
package com.syralia.cca.module.community.util;

import android.text.TextUtils;

import com.syralia.cca.comp.database.bean.Article;
import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.comp.database.bean.MomentLike;
import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.manager.AppPreferences;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MomentToArticleConverter {
    private static final String TAG = "MomentToArticleConverte";

    public static Article convert(Moment moment) {
        Article article = new Article();
        article.set_id(moment.get_id());
        if (!TextUtils.isEmpty(moment.getMomentId())) {
            // A non-empty id that is not a decimal number makes Long.valueOf throw
            // NumberFormatException; an empty id leaves the field unset.
            article.setId(Long.valueOf(moment.getMomentId()));
        }
        if (!TextUtils.isEmpty(moment.getUserId())) {
            article.setOwner(Long.valueOf(moment.getUserId()));
        }
        article.setOwnerNickname(moment.getUserNickname());
        article.setOwnerAvatar(moment.getUserAvatar());
        article.setContent(moment.getContent());
        if (null != moment.getLocation()) {
            article.setAddress(moment.getLocation().getAddress());
        }
        article.setType(moment.getType());
        article.setVerified(true);
        //statis数据
        Statis statis = new Statis();
        // Like state comes from whether the current user's id is among the likers' ids. For
        // example, three likes with one by the current user give like true and totalLikes 3. With
        // null or empty likes, neither value is set.
        if (moment.getLikes() != null && !moment.getLikes().isEmpty()) {
            Observable.fromIterable(moment.getLikes()).map(new Function<MomentLike, String>() {
                @Override
                public String apply(MomentLike momentLike) throws Exception {
                    return momentLike.getUserId();
                }
            }).toList().subscribe(new Consumer<List<String>>() {
                @Override
                public void accept(List<String> strings) throws Exception {
                    String currentUserId = AppPreferences.getInstance().getCurrentUserId();
                    boolean isLike = strings.contains(currentUserId);
                    article.setLike(isLike);
                }
            });
            statis.setTotalLikes(moment.getLikes().size());
        }

        // A null comment list leaves totalComments unset.
        if (moment.getComments() != null) {
            statis.setTotalComments(moment.getComments().size());
        }
        article.setStatis(statis);

        article.setExtra(moment.getExtra());

        article.setCreated(moment.getCreated());
        return article;
    }

    public static List<Article> convertList(List<Moment> moments) {
        final List<Article> result = new ArrayList<>();
        // toList emits only after every element converts, so a failure logs the error and returns
        // an empty list rather than a partial one.
        Observable.fromIterable(moments).map(new Function<Moment, Article>() {
            @Override
            public Article apply(Moment moment) throws Exception {
                return convert(moment);
            }
        }).toList().subscribe(new Consumer<List<Article>>() {
            @Override
            public void accept(List<Article> strings) throws Exception {
                result.addAll(strings);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("转换时光类型到围观类型列表失败：", throwable);
            }
        });
        return result;
    }


}

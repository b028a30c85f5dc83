/*
 * Lets page script open native screens: a topic to watch as an onlooker, or the gift flow for a
 * user. Before routing to the gift flow, a local user row is created from the page's id, nickname
 * and avatar if none exists yet.
 */
package com.syralia.cca.module.web.util;

import android.webkit.JavascriptInterface;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.comp.router.navigation.RouteNavigator;

/**
 * 网页跳转原生界面JS注入工具类
 */
public class PageTurnJSBridge {

    public static final String BRIDGE_NAME = "PageTurnJSBridge";

    /**
     * 去旁观指定话题
     */
    @JavascriptInterface
    public void postOnlooker(String topicTitle, long topicIndex, int isHot) {
        // The topic is built with false as its third argument, and isHot is passed through
        // unchanged.
        RouteNavigator.onTopicSelected(new ArticleTopic(topicIndex, topicTitle, false), isHot);
    }

    /**
     * 去赠送指定用户
     */
    @JavascriptInterface
    public void sendGift(String userId, String nickName, String avatar) {
        User existUser = AppDatabase.userDao().findByUserId(userId);
        // An existing row is kept as it is, so the page's nickname and avatar do not overwrite it.
        if (existUser == null) {
            User user = new User();
            user.setNickName(nickName);
            user.setUserId(userId);
            user.setAvatar(avatar);
            AppDatabase.userDao().save(user);
        }
        RouteNavigator.onQrScanned(userId);
    }
}

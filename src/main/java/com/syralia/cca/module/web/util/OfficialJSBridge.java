/*
 * Lets page script ask whether the user follows an official account, and change that state. The
 * check reads only the local official table. A change calls the favor or unfavor API with a 3
 * second timeout, and only a successful unfollow also touches the local table.
 */
package com.syralia.cca.module.web.util;

import android.webkit.JavascriptInterface;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.web.api.ApiHolder;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OfficialJSBridge extends BaseJSBridge {

    public static final String BRIDGE_NAME = "OfficialJSBridge";

    @JavascriptInterface
    public boolean isOfficialFollowed(String publisherId) {
        if (!isBridgeEnabled()) {
            return false;
        }
        Logger.debug("isOfficialFollowed: ");
        // Followed means a row with this id exists locally; the server is not asked.
        return AppDatabase.officialDao().findById(publisherId) != null;
    }

    @JavascriptInterface
    public boolean setOfficialFollowState(String publisherId, boolean isFollow) {
        if (!isBridgeEnabled()) {
            return false;
        }
        AtomicBoolean result = new AtomicBoolean(false);
        if (isFollow) {
            // publisherId must parse as a long, and a non-numeric id throws NumberFormatException
            // before any request is made.
            ApiHolder.getApi().favor(Long.parseLong(publisherId))
                    .timeout(3L, TimeUnit.SECONDS)
                    .subscribe(
                            queryResult -> {
                                Logger.debug("关注官方号成功：");
                                result.set(true);
                            },
                            throwable -> Logger.error("关注官方号失败：" + throwable.getMessage())
                    );
        } else {
            ApiHolder.getApi()
                    .unfavor(Long.parseLong(publisherId))
                    .timeout(3L, TimeUnit.SECONDS)
                    .subscribe(
                            queryResult -> {
                                Logger.debug("取消关注官方号成功：");
                                // On unfollow, the row is deleted first and then refresh is called
                                // with the app context.
                                AppDatabase.officialDao().deleteById(publisherId);
                                AppDatabase.officialDao().refresh(BaseApplication.getAppContext());
                                result.set(true);
                            },
                            throwable -> Logger.error("取消关注官方号失败：" + throwable.getMessage())
                    );
        }
        Logger.debug("setOfficialFollowState: " + result.get());
        return result.get();
    }
}

/*
 * Keeps the local list of keyword animations in step with the server. fetchWordsAnims compares the
 * version stored in user preferences with the one in the cached app settings. When they differ, it
 * requests the changes since the stored version. A successful response updates the stored version,
 * removes deleted entries, saves the new ones and queues a zip download for each new resource. The
 * request runs on the io scheduler, so onHandleIntent returns before it completes.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.WordAnim;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.notice.AppSettingsNotice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.AppPreferences;
import com.syralia.cca.module.base.manager.StorageManager;
import com.syralia.cca.module.base.util.UserPreferences;
import com.syralia.cca.module.base.work.DownloadWork;
import com.syralia.cca.module.message.bean.response.FetchWordsAnimResponse;
import com.syralia.cca.module.message.mvp.model.ConversationModel;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @description 关键字动画列表获取服务
 *
 */
public class FetchWordsAnimService extends IntentService {
    private static final String TAG = "FetchWordsAnimService";

    public FetchWordsAnimService() {
        super("");
    }

    /**
     * 获取关键字动画列表
     */
    private void fetchWordsAnims() {
        long olderVersion = 0;
        AppSettingsNotice appSettingsNotice = AppPreferences.getInstance().getAppSettings();
        olderVersion = UserPreferences.getLong(BaseApplication.getAppContext(), "WORDS_ANIM_OLDER_VERSION");
        // Missing app settings count as version 0.
        long newerVersion = appSettingsNotice != null ? appSettingsNotice.getWordsAnimation() : 0;
        // A stored 0 always fetches, and stored 12 with settings 12 skips. Stored 12 with settings
        // 15, or with no settings (read as 0), fetches changes since 12.
        if (olderVersion == 0 || olderVersion != newerVersion) {
            new ConversationModel().fetchWordsAnimations(olderVersion)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<QueryResult<FetchWordsAnimResponse>>() {
                        @Override
                        public void accept(QueryResult<FetchWordsAnimResponse> fetchWordsAnimResponse) throws Exception {
                            if (fetchWordsAnimResponse.isSuccessNoHint()) {
                                FetchWordsAnimResponse response = fetchWordsAnimResponse.getData();
                                if (response != null) {
                                    // 保存最新版本号
                                    UserPreferences.putLong(BaseApplication.getAppContext(), "WORDS_ANIM_OLDER_VERSION", response.getVersion());
                                    // 删除本地关键字动画
                                    AppDatabase.getWordAnimRepository().deleteWordAnims(response.getDeletedIds());
                                    // 保存新的关键字动画
                                    AppDatabase.getWordAnimRepository().saveWordAnims(response.getResources());

                                    // 下载关键字动画压缩包
                                    downloadWordsAnims(response.getResources());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Logger.error("拉取关键字动画列表接口失败: ", throwable);
                        }
                    });
        }
    }

    /**
     * 下载关键字动画压缩包
     */
    private void downloadWordsAnims(List<WordAnim> wordAnims) {
        // Loops over the same list just saved to the database; an empty list queues nothing.
        for (WordAnim wordAnim : wordAnims) {
            // 下载关键字动画zip包
            DownloadWork.enqueueDownload(wordAnim.getResourcesUrl(), wordAnim.getResourceId() + ".zip", StorageManager.getDownloadDir().getAbsolutePath(), 2, null);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        fetchWordsAnims();
    }

    public FetchWordsAnimService(String name) {
        super(name);
    }
}

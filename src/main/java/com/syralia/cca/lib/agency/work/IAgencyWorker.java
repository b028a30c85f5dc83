/*
 * The contract every worker provider meets for AgencyWorkerRouter, which fetches an implementation
 * by ARouter path and calls one method on it. BaseImplWorker supplies the WorkManager-backed
 * cancel methods and no-op defaults for the rest.
 */
package com.syralia.cca.lib.agency.work;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syralia.cca.lib.agency.work.callback.ProgressCallback;
import com.syralia.cca.lib.agency.work.callback.WorkCallback;
import com.syralia.cca.lib.agency.work.callback.WorkInfoCallback;

import java.util.List;

public interface IAgencyWorker extends IProvider {

    void startProgressWork(long id, String packageUrl, String packageMd5, int position, WorkInfoCallback callback);

    void updateParticipantList(String eventId, String listJson);

    void clearMessageWork();

    void cancelSkinWork();

    void stopPeopleWork();

    void submitPayment(Long abId, String abDesc, Long payItemAmount, Long payItemQuantity, String abCurrency, Long payItemTotal);

    void stopMainWork();

    void stopMessageWork();

    void observeWork(WorkInfoCallback callback, String name, String... extraNames);

    void stopEventWork();

    void runMineWork(WorkCallback callback, String url, String path, boolean async, String... args);

    void cancelSkinWorkById(long id);

    void clearPeopleWork();

    void startMainWork();

    /**
     * Takes names as a plain array; the router's varargs form builds that array.
     */
    void cancelWorkByNames(String[] names);

    /**
     * Parameters are matched by position: the router sends messageId and period, and
     * BaseImplWorker receives them as uri and id.
     */
    void scheduleWork(String path, long delay);

    void startMessageWork();

    void updateWorkLists(List<String> discernIds, List<String> urlContents);

    /**
     * Position carries the meaning here too: the router's isTxt, localId and position arrive as
     * async, content and id.
     */
    void retryMessageWork(boolean async, String content, int id);

    void startPayWork();


    /**
     * BaseImplWorker names these id, isTxt, content, messageId, past and position; callers must
     * keep this order.
     */
    void enqueueMessageWork(long messageId, boolean isTxt, String content, String localId, String nativeDuration, int position);

    /**
     * Takes the same argument order as startProgressWork, apart from the callback type.
     */
    void observeSkinProgress(long id, String packageUrl, String packageMd5, int position, ProgressCallback callback);

    /**
     * 获取工作状态的LiveData数据
     *
     * @return LiveData
     */
    LiveData<WorkInfo> getWorkLiveData(String name, String... extraNames);

    void startPeopleWork();

    /**
     * 取消cancelAll该tag下的所有任务
     *
     * @param clzs 任务CLASS
     */
    void cancelAllWorkByTag2(Class<? extends ListenableWorker>... clzs);

    /**
     * 取消该唯一任务，名称为 workClass.getName()，unique 非空时追加 "-" + unique
     *
     * @param clz    任务CLASS
     * @param unique 唯一标记
     */
    void cancelUniqueWork2(Class<? extends ListenableWorker> clz, String unique);


    /**
     * 初始化
     *
     * @param context 上下文
     */
    @Override
    void init(Context context);
}

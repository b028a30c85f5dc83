/*
 * Drives paged network loading for a subclass and reports each step through a LiveData of
 * Resource. loadData first publishes buildResult() as cached data when shouldShowCache allows.
 * When isFlush is set, it then stores the given cursor and runs createRequest on the io scheduler
 * with a 20 second timeout. Valid data is handed to saveResponse, and buildResult is published as
 * first-page or later-page success. Invalid or missing data and an exhausted cursor publish
 * loadMoreEnd, and failures publish an error. Each outcome also calls the matching subclass hook,
 * and the cursor from extractCursor is kept for the next page.
 */
package com.syralia.cca.module.base.mvp.model;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.mvvm.network.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class NetworkBoundRepository<ResultType, ResponseType> {

    public static final String TAG = "BaseRepository";

    /**
     * 网络请求底下通过json解析下来的实体类对象
     * @param data
     */
    protected abstract void saveResponse(ResponseType data);

    /**
     * 是否直接将缓存数据显示到界面
     * @return
     */
    protected boolean shouldShowCache() {
        return true;
    }

    /**
     * 网络请求
     * @return
     */
    protected abstract Observable<QueryResult<ResponseType>> createRequest();

    /**
     * 从返回的数据对象中取出下一页的标识
     * @param data
     * @return
     */
    protected abstract String extractCursor(ResponseType data);

    /**
     * 网络回应是否包含有效的数据
     * @param data
     * @return
     */
    protected abstract boolean isResponseValid(ResponseType data);

    /**
     * 构造数据结果
     *
     * @return 需要返回给界面的数据源
     */
    protected abstract ResultType buildResult();

    /**
     * 网络请求空的情况
     */
    protected abstract void onEmpty();

    /**
     * 网络请求错误的情况
     */
    protected abstract void onError();

    /**
     * 网络请求成功后的回调
     */
    protected abstract void onSuccess();

    /**
     * 首页数据返回时的回调
     */
    protected abstract void onFirstPageLoad();

    /**
     * Paging cursor shared by all calls; null, empty, "0" and "-1" all mean first page.
     */
    protected String cursor;

    public NetworkBoundRepository() {
        this(null);
    }

    public NetworkBoundRepository(String cursor) {
        this.cursor = cursor;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isFirstPage() {
        return cursor == null || TextUtils.isEmpty(cursor) || "0".equals(cursor) || "-1".equals(cursor);
    }

    public void setCursor(String cursor) {
        // Empty and "0" are ignored, so the previous cursor stays; loadData and the response
        // handler assign the field directly and skip this check.
        if (!TextUtils.isEmpty(cursor) && !"0".equals(cursor)) {
            this.cursor = cursor;
        }
    }

    public LiveData<Resource<ResultType>> loadData(String cursor, boolean isFlush) {
        MutableLiveData<Resource<ResultType>> result = new MutableLiveData<>();
        // The cached result is published at once, so loadData must then run on the main thread,
        // where setValue is allowed.
        if (shouldShowCache()) {
            result.setValue(Resource.success(buildResult()));
        }
        // With isFlush false, no request runs and only the cached value, if any, is published.
        if (isFlush) {
            // Assigned directly, so passing null or "0" restarts from the first page.
            this.cursor = cursor;
            fetchAndPublish(result);
        }
        return result;
    }

    /**
     * 更新Cache并发布最新结果
     *
     */
    private void fetchAndPublish(MutableLiveData<Resource<ResultType>> result) {
        // observeOn keeps setValue on the main thread in the success consumer. Timeout errors
        // arrive from the timeout operator's own scheduler, so the error consumer hops back to the
        // main thread.
        createRequest().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(20, TimeUnit.SECONDS)
                .subscribe(new Consumer<QueryResult<ResponseType>>() {
                    @Override
                    public void accept(QueryResult<ResponseType> response) throws Exception {
                        if (response.isSuccess()) {
                            ResponseType data = response.getData();
                            if (data != null) {
                                // isFirstPage is checked against this request's cursor, since the
                                // new cursor is stored only at the end.
                                if (isFirstPage()) {
                                    onFirstPageLoad();
                                }
                                if (isResponseValid(data)) {
                                    // Values are set back to back, so an observer that is not
                                    // active sees only the last one.
                                    result.setValue(Resource.loadMoreComplete());
                                    saveResponse(data);
                                    if (isFirstPage()) {
                                        result.setValue(Resource.firstSuccess(buildResult()));
                                    } else {
                                        result.setValue(Resource.success(buildResult()));
                                    }
                                    onSuccess();
                                } else {
                                    // 有数据但是确是无效
                                    result.setValue(Resource.loadMoreEnd());
                                    onEmpty();
                                }
                                // Checked apart from validity, so an invalid response with an
                                // empty or "0" cursor publishes loadMoreEnd and calls onEmpty
                                // twice.
                                if (TextUtils.isEmpty(extractCursor(data)) || "0".equals(extractCursor(data))) {
                                    result.setValue(Resource.loadMoreEnd());
                                    onEmpty();
                                }

                                //最后接收游标，做数据处理
                                cursor = extractCursor(data);
                            } else {
                                // 从服务器加载数据为空
                                result.setValue(Resource.loadMoreEnd());
                                onEmpty();
                            }
                        } else {
                            // 服务端返回失败
                            result.setValue(Resource.error(String.valueOf(response.getCode()), null));
                            onError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    /**
                     * 底层网络问题出错的回调
                     * @param throwable
                     * @throws Exception
                     */
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Observable.just(throwable)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Logger.error("请求接口以刷新列表出错: ", throwable);
                                        // Any error, including the 20 second timeout, publishes
                                        // the throwable's localized message.
                                        result.setValue(Resource.error(throwable.getLocalizedMessage(), null));
                                        onError();
                                    }
                                });
                    }
                });
    }
}

/*
 * Adds three list-loading entry points that all go through repository.loadData: the current cursor
 * with the flag true for network data, the default key with true, and the current cursor with
 * false for cached data.
 */
package com.syralia.cca.module.base.mvvm.viewmodel;

import androidx.lifecycle.LiveData;

import com.syralia.cca.module.base.mvp.model.NetworkBoundRepository;
import com.syralia.cca.module.base.mvvm.network.Resource;

import java.util.List;

/**
 * Base ViewModel
 *
 */
public abstract class LoadViewModel<T, R extends NetworkBoundRepository> extends BaseViewModel<R> {

    /**
     * 用当前cursor请求网络数据
     *
     * @return LiveData of Resource
     */
    public LiveData<Resource<List<T>>> getRemoteData() {
        return repository.loadData(getCacheKey(), true);
    }

    /**
     * 用默认key请求网络数据
     *
     * @return LiveData of Resource
     */
    public LiveData<Resource<List<T>>> getDefaultRemoteData() {
        return repository.loadData(getDefaultKey(), true);
    }

    /**
     * 用当前cursor请求本地缓存数据
     *
     * @return LiveData of Resource
     */
    public LiveData<Resource<List<T>>> getLocalData() {
        return repository.loadData(getCacheKey(), false);
    }

    /**
     * Returns null unless overridden, so by default getDefaultRemoteData passes a null key to the
     * repository.
     */
    protected String getDefaultKey() {
        return null;
    }

}

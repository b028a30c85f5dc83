/*
 * Abstract ViewModel holding a repository whose cursor serves as the cache key; getCacheKey and
 * setCacheKey read and write that cursor directly.
 */
package com.syralia.cca.module.base.mvvm.viewmodel;

import androidx.lifecycle.ViewModel;

import com.syralia.cca.module.base.mvp.model.NetworkBoundRepository;

/**
 * 基础的ViewModel
 *
 */
public abstract class BaseViewModel<R extends NetworkBoundRepository> extends ViewModel {

    /**
     * 返回仓库当前的cursor
     */
    public String getCacheKey() {
        return repository.getCursor();
    }

    public void setCacheKey(String cacheKey) {
        repository.setCursor(cacheKey);
    }

    /**
     * 加载最新的网络数据或则读本地缓存数据
     */
    public abstract void loadData(String cacheKey);

    /**
     * Subclasses assign this; both cache-key methods dereference it.
     */
    protected R repository;

}

/*
 * Immutable wrapper that pairs a request state from Status with optional data, an optional message
 * and a numeric version. The constructor is private, so instances come only from the static
 * factories. Each factory without a version argument delegates with version 0. Only error sets a
 * message, and the two load-more states always carry null data.
 */
package com.syralia.cca.module.base.mvvm.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 用于网络请求的包装类，包含网络请求的各种信息
 *
 * @param <T> 请求的数据类型
 */
public class Resource<T> {

    @NonNull
    public final Status status;

    @Nullable
    public final T data;
    @Nullable
    public final String message;

    /**
     * 版本号
     */
    public final long version;

    /**
     * Parameter order is status, data, version, message, which differs from the field order; the
     * factories pass null as the message for every state except error.
     */
    private Resource(@NonNull Status status, @Nullable T data, long version, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.version = version;
        this.message = message;
    }

    /**
     * Unlike the load-more factories, error keeps whatever data is passed alongside the message.
     */
    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return error(msg, data, 0);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data, long version) {
        return new Resource<>(Status.ERROR, data, version, msg);
    }

    public static <T> Resource<T> firstSuccess(@NonNull T data) {
        return firstSuccess(data, 0);
    }

    public static <T> Resource<T> firstSuccess(@NonNull T data, long version) {
        return new Resource<>(Status.FIRST_SUCCESS, data, version, null);
    }

    public static <T> Resource<T> loadMoreComplete() {
        return loadMoreComplete(0);
    }

    /**
     * No data is attached; a subscriber gets only the state and the version.
     */
    public static <T> Resource<T> loadMoreComplete(long version) {
        return new Resource<>(Status.LOAD_MORE_COMPLETE, null, version, null);
    }

    public static <T> Resource<T> loadMoreEnd() {
        return loadMoreEnd(0);
    }

    public static <T> Resource<T> loadMoreEnd(long version) {
        return new Resource<>(Status.LOAD_MORE_END, null, version, null);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return loading(data, 0);
    }

    public static <T> Resource<T> loading(@Nullable T data, long version) {
        return new Resource<>(Status.LOADING, data, version, null);
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return success(data, 0);
    }

    public static <T> Resource<T> success(@NonNull T data, long version) {
        return new Resource<>(Status.SUCCESS, data, version, null);
    }

}

/*
 * Shorthand operators that switch RxJava Flowable and Observable work between the IO, new-thread
 * and Android main-thread schedulers.
 */
package com.syralia.ext

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/* 线程切换 */
fun <T> Flowable<T>.observeOnMain(): Flowable<T> = this.observeOn(AndroidSchedulers.mainThread())
fun <T> Observable<T>.observeOnMain(): Observable<T> = this.observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.subscribeOnIo(): Flowable<T> = this.subscribeOn(Schedulers.io())
/**
 * observeOn moves only the operators downstream to IO, while subscribeOnIo moves the upstream
 * subscription work.
 */
fun <T> Observable<T>.observeOnIo(): Observable<T> = this.observeOn(Schedulers.io())
fun <T> Observable<T>.subscribeOnIo(): Observable<T> = this.subscribeOn(Schedulers.io())

fun <T> Observable<T>.subscribeOnNewThread(): Observable<T> = this.subscribeOn(Schedulers.newThread())
/**
 * With several subscribeOn calls in one chain, the one nearest the source decides the thread.
 */
fun <T> Observable<T>.subscribeOnMain(): Observable<T> = this.subscribeOn(AndroidSchedulers.mainThread())

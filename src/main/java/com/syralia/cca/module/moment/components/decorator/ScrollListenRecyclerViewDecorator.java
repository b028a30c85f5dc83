/*
 * Turns a RecyclerView's scroll state into EventCenter posts with code 10007: View.GONE while the
 * list is dragged or settling, and View.VISIBLE once it stops. setComponent first builds an RxJava
 * Observable that hands its emitter to this object. It then adds a scroll listener that pushes
 * booleans into that emitter, and the subscriber maps each boolean to the visibility it posts.
 */
package com.syralia.cca.module.moment.components.decorator;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.module.base.view.decorator.RecyclerViewDecorator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * 监听滚动的RecyclerView，发送滚动事件
 *
 */
public class ScrollListenRecyclerViewDecorator extends RecyclerViewDecorator implements LifecycleObserver {
    private static final String TAG = "ScrollListenRecyclerV";
    /**
     * 滚动监听
     */
    private ObservableEmitter<Boolean> emitter;

    public ScrollListenRecyclerViewDecorator(Context context) {
        super(context);
    }

    private void subscribeScrollState() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ScrollListenRecyclerViewDecorator.this.emitter = emitter;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                EventCenter.post(10007, value ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void setComponent(RecyclerView component) {
        super.setComponent(component);

        // Must run before the listener is added, because the listener uses emitter as soon as the
        // scroll state changes.
        subscribeScrollState();

        component.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any other state value is ignored and posts nothing.
                switch (newState) {
                    // 拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 惯性拖动
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Dragging falls through to settling, so both states report true.
                        emitter.onNext(true);
                        break;
                    // 停止滑动
                    case RecyclerView.SCROLL_STATE_IDLE:
                        emitter.onNext(false);
                        break;
                }
            }
        });
    }
}

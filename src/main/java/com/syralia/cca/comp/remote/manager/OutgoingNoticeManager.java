/*
 * Holds sent WebSocket messages keyed by their own message id until remove is called, clear
 * empties the map, or a 15-second timer drops them. Unlike OutgoingMessageManager it stores every
 * message passed in without decoding the payload. A single instance shares one map, and all access
 * to that map goes through synchronized methods.
 */
package com.syralia.cca.comp.remote.manager;

import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>描述：消息内通知发送管理类
 */
public class OutgoingNoticeManager {

    private static final String TAG = OutgoingNoticeManager.class.getSimpleName();
    private static final int TIMEOUT_SECONDS = 15;
    /**
     * Volatile so double-checked locking in getInstance cannot hand out a partly constructed
     * instance.
     */
    private static volatile OutgoingNoticeManager instance;

    public static OutgoingNoticeManager getInstance() {
        if (null == instance) {
            synchronized (OutgoingNoticeManager.class) {
                if (null == instance) {
                    instance = new OutgoingNoticeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 待发的消息集合
     */
    private LinkedHashMap<Long, WebSocketProtos.WebSocketMessage> pending = new LinkedHashMap<>();

    /**
     * 超时后移除仍在集合中的待发消息
     *
     * @param messageId 消息ID
     */
    private void scheduleRemoval(long messageId) {
        // Fires once after 15 s on RxJava's computation scheduler and cannot be cancelled because
        // the Disposable is dropped; contains guards against removing an entry that is already
        // gone.
        Observable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // 当存在的时候，才往下延伸
                        return contains(messageId);
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        remove(messageId);
                    }
                });
    }

    private OutgoingNoticeManager() {

    }

    /**
     * 已发送的消息标记
     *
     * @param message 待发消息
     */
    public synchronized void enqueue(WebSocketProtos.WebSocketMessage message) {
        long id = message.getId();
        // A repeated id keeps the first message and its first timer, so a resend does not extend
        // its 15 s lifetime.
        if (!pending.containsKey(id)) {
            pending.put(id, message);
            scheduleRemoval(id);
        }
    }

    public synchronized boolean contains(long msgId) {
        return pending.containsKey(msgId);
    }

    /**
     * Returns null if the id was never enqueued, was removed, or its 15 s expired.
     */
    public synchronized WebSocketProtos.WebSocketMessage get(long msgId) {
        return pending.get(msgId);
    }

    /**
     * 当回调返回的时候,移除本地的消息
     *
     * @param messageId 消息ID
     */
    public synchronized void remove(long messageId) {
        pending.remove(messageId);
    }

    /**
     * 关闭服务前释放资源，清空所有的待发消息
     */
    public synchronized void clear() {
        // Empties the map; pending timers for these ids later find nothing to remove.
        Iterator<Map.Entry<Long, WebSocketProtos.WebSocketMessage>> iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

}

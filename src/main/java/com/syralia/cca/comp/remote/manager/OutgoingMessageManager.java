/*
 * Holds outgoing WebSocket messages, keyed by their chat sequence number, until remove is called,
 * clear empties the map, or a 20-second timer drops them. Messages that are not calls are kept,
 * and call messages are kept only when their CallMessage type is OFFER or HANGUP. A single
 * process-wide instance shares one map, and enqueue, remove, clear and the timer check all lock
 * that instance.
 */
package com.syralia.cca.comp.remote.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <p>描述：已发消息主体缓存类
 */
public class OutgoingMessageManager {

    private static final String TAG = OutgoingMessageManager.class.getSimpleName();
    private static final int TIMEOUT_SECONDS = 20;
    /**
     * Volatile so double-checked locking in getInstance cannot hand out a partly constructed
     * instance.
     */
    private static volatile OutgoingMessageManager instance;

    public static OutgoingMessageManager getInstance() {
        if (null == instance) {
            synchronized (OutgoingMessageManager.class) {
                if (null == instance) {
                    instance = new OutgoingMessageManager();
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
        // Observable.timer emits once after 20 s on RxJava's computation scheduler. The returned
        // Disposable is not kept, so the timer always fires. If the entry was already removed, the
        // filter drops the emission, and remove is not called.
        Observable.timer(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // 当存在的时候，才往下延伸
                        synchronized (OutgoingMessageManager.this) { return pending.containsKey(messageId); }
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        remove(messageId);
                        Logger.info("[WebSocket重发机制]延迟移除待发消息==》" + messageId);
                    }
                });
    }

    private OutgoingMessageManager() {

    }

    /**
     * 已发送的消息标记
     *
     * @param message [data: ChatMessage[data: content:CallMessage(双方的webrtc的信息,是否提示通话结束等)]
     */
    public synchronized void enqueue(WebSocketProtos.WebSocketMessage message) {
        try {
            // A payload that is not a valid ChatMessage throws InvalidProtocolBufferException; it
            // is logged and nothing is stored.
            ChatMessages.ChatMessage chatMessage = ChatMessages.ChatMessage.parseFrom(message.getData());
            // For a VIDEO_CALL whose CallMessage type is OFFER the method carries on and stores
            // the message; for any other CallMessage type, such as an answer, it returns here and
            // stores nothing.
            if (chatMessage.getType() == ChatMessages.ChatMessage.Type.VOICE_CALL || chatMessage.getType() == ChatMessages.ChatMessage.Type.VIDEO_CALL) {
                ChatMessages.CallMessage callMessage = ChatMessages.CallMessage.parseFrom(chatMessage.getContent());
                if (ChatMessages.CallMessage.Type.OFFER != callMessage.getType() &&
                        ChatMessages.CallMessage.Type.HANGUP != callMessage.getType()) {
                    return;
                }
            }
            
            long seq = chatMessage.getSeq();
            // A repeated seq keeps the first message and starts no second timer.
            if (!pending.containsKey(seq)) {
                Logger.info("[WebSocket重发机制]step1:消息队列不包含该条待发消息，添加至其中==>" + seq);
                pending.put(seq, message);
                scheduleRemoval(seq);
            }else{
                Logger.info("[WebSocket重发机制]step1:消息队列已包含该条待发消息，不处理==>" + seq);
            }

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the same map the synchronized methods change, not a copy.
     */
    public LinkedHashMap<Long, WebSocketProtos.WebSocketMessage> getPending() {
        return pending;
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
        Logger.info("[WebSocket重发机制]step3:关闭服务，移除所有的待发消息");
        // Removes entries one by one through the iterator. Timers for the removed ids still fire
        // later, but find nothing and do nothing.
        Iterator<Map.Entry<Long, WebSocketProtos.WebSocketMessage>> iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

}

/*
 * Process-wide registry of DeliveryCallbacks: dispatchNotice calls each callback whose copied
 * message carries the notice's sequence number, passing the notice type and delivered user count.
 */
package com.syralia.cca.comp.remote.delivery;

import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息发送到服务端以后监听器通知器
 */
public class DeliveryNotifier extends ListenerRegistry {

    private static volatile DeliveryNotifier instance;

    public static DeliveryNotifier getInstance(){
        // Double-checked locking; the volatile field makes the built instance visible to threads
        // that skip the lock.
        if (instance==null){
            synchronized (DeliveryNotifier.class){
                if (instance==null){
                    instance=new DeliveryNotifier();
                }
            }
        }
        return instance;
    }


    /**
     * Copy-on-write list, so a callback may unregister itself during dispatchNotice without
     * disturbing the loop.
     */
    private CopyOnWriteArrayList<DeliveryCallback> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(DeliveryCallback callback) {
        listeners.add(callback);
    }

    @Override
    public void unregister(DeliveryCallback callback) {
        listeners.remove(callback);
    }

    /**
     * 通知消息序号与通知匹配的监听器
     */
    public void dispatchNotice(MessageNotice notice) {
        for (DeliveryCallback listener : listeners) {
            UserMessage message = listener.getMessage();
            // A null message never matches, and matched callbacks stay registered after firing.
            if (message != null) {
                if (message.getSeq() == notice.getSeq()) {
                    listener.onDelivered(notice.getType(), notice.getDeliveredUserCount());
                }
            }
        }
    }


}

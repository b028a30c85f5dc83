/*
 * Keeps a private copy of a sent message so DeliveryNotifier can match delivery notices against
 * its sequence number.
 */
package com.syralia.cca.comp.remote.delivery;

import com.syralia.cca.comp.database.bean.UserMessage;

/**
 * 消息发送到服务器以后状态回调
 */
public abstract class DeliveryCallback {
    private UserMessage message;

    public DeliveryCallback(UserMessage message) {
        try {
            // If cloning fails the message stays null and this callback is never notified.
            this.message = message.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public UserMessage getMessage() {
        return message;
    }

    public abstract void onDelivered(int type, int deliveredCount);
}

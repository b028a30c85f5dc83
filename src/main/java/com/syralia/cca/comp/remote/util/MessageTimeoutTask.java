/*
 * Marks a chat message as failed if it is still SENDING twenty seconds after the task starts. The
 * task sleeps on its pool thread, reloads the record by seq from the group or user table, and only
 * for a SENDING status writes FAIL, refreshes the conversation preview and notifies both tables'
 * observers.
 */
package com.syralia.cca.comp.remote.util;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.database.constants.SendStatus;
import com.syralia.cca.module.base.BaseApplication;

public class MessageTimeoutTask implements Runnable {

    private boolean isGroup;

    private long seq;

    /**
     * 判断消息发送超时的任务，该任务将在一定时间之后将消息设置为超时状态
     *
     * @param isGroup 判断是群聊还是单聊
     * @param seq     消息 seq
     */
    MessageTimeoutTask(boolean isGroup, long seq) {
        this.isGroup = isGroup;
        this.seq = seq;
    }

    @Override
    public void run() {
        try {
            // 20 * 1000 ms = 20 s. Any other status set during the wait leaves the record alone.
            // Each task holds a pool thread for the whole wait.
            Thread.sleep(20 * 1000);
            if (isGroup) {
                // Reloading by seq sees status changes made during the wait; a message that is no
                // longer stored comes back null and is skipped.
                GroupMessage message = AppDatabase.groupMessageDao().getMessage(this.seq);
                if (message != null && message.getStatus() == SendStatus.SENDING) {
                    if (message.getStatus() == SendStatus.SENDING) {
                        message.setStatus(SendStatus.FAIL);
                        AppDatabase.groupMessageDao().updateStatus(message.getSeq(), SendStatus.FAIL);
                        AppDatabase.conversationDao().updateGroupChat(message);
                        AppDatabase.groupMessageDao().notifyChanged(BaseApplication.getAppContext());
                        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
                    }
                }
            } else {
                UserMessage message = AppDatabase.userMessageDao().getMessage(this.seq);
                if (message != null && message.getStatus() == SendStatus.SENDING) {
                    if (message.getStatus() == SendStatus.SENDING) {
                        message.setStatus(SendStatus.FAIL);
                        AppDatabase.userMessageDao().updateStatus(message.getSeq(), SendStatus.FAIL);
                        AppDatabase.conversationDao().updateUserChat(message);
                        AppDatabase.userMessageDao().notifyChanged(BaseApplication.getAppContext());
                        AppDatabase.conversationDao().notifyChanged(BaseApplication.getAppContext());
                    }
                }
            }
        } catch (InterruptedException e) {
            // If the task is interrupted during the wait, the message is left unchanged.
            e.printStackTrace();
        }

    }
}

package com.syralia.cca.module.message.manager;

import android.text.TextUtils;

import com.syralia.cca.lib.message.bean.AudioRecognitionResult;
import com.syralia.cca.lib.message.bean.message.AudioMessage;
import com.syralia.cca.module.message.utils.MessageUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Voice-to-text results of voice messages. Each step is written into the message's
 * AudioRecognitionResult (status 1 recognizing, 2 done with the text, 3 failed) and the message is
 * saved, so the bubble shows it. A recognition the server finishes later is kept by task id until
 * its translation-result notice arrives.
 */
public class ForwardManager {

    private static final ForwardManager INSTANCE = new ForwardManager();

    private final Map<String, Pending> pendingTasks = new ConcurrentHashMap<>();

    public static ForwardManager getInstance() {
        return INSTANCE;
    }

    public void onRecognitionStart(AudioMessage audioMessage, long messageId, boolean isRoom) {
        save(audioMessage, messageId, isRoom, 1, null, true);
    }

    public void onRecognitionResult(AudioMessage audioMessage, long messageId, String result, boolean isRoom, String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            pendingTasks.remove(taskId);
        }
        save(audioMessage, messageId, isRoom, 2, result, true);
    }

    public void onRecognitionPending(AudioMessage audioMessage, long messageId, String taskId, boolean isRoom) {
        if (!TextUtils.isEmpty(taskId)) {
            pendingTasks.put(taskId, new Pending(audioMessage, messageId));
        }
    }

    public void onRecognitionFailed(AudioMessage audioMessage, long messageId, boolean isRoom) {
        save(audioMessage, messageId, isRoom, 3, null, true);
    }

    /**
     * The server's result for a pending task; an empty result means the recognition failed. A
     * task this manager does not know is ignored.
     */
    public void onTranslationResult(String taskId, String result, boolean isRoom) {
        Pending pending = TextUtils.isEmpty(taskId) ? null : pendingTasks.remove(taskId);
        if (pending == null) {
            return;
        }
        if (TextUtils.isEmpty(result)) {
            onRecognitionFailed(pending.audioMessage, pending.messageId, isRoom);
        } else {
            onRecognitionResult(pending.audioMessage, pending.messageId, result, isRoom, taskId);
        }
    }

    /**
     * Folds a shown result away again; the text stays stored with the message.
     */
    public void forward(AudioMessage audioMessage, long messageId, boolean isRoom) {
        AudioRecognitionResult result = audioMessage.getAudioRecognitionResult();
        if (result == null) {
            return;
        }
        save(audioMessage, messageId, isRoom, result.getStatus(), result.getResult(), false);
    }

    private void save(AudioMessage audioMessage, long messageId, boolean isRoom, int status, String text, boolean expand) {
        AudioRecognitionResult result = audioMessage.getAudioRecognitionResult();
        if (result == null) {
            result = new AudioRecognitionResult();
        }
        result.setStatus(status);
        result.setResult(text);
        result.setExpand(expand);
        audioMessage.setAudioRecognitionResult(result);
        MessageUtils.setAttachmentContent(messageId, isRoom, audioMessage);
    }

    private static class Pending {
        final AudioMessage audioMessage;
        final long messageId;

        Pending(AudioMessage audioMessage, long messageId) {
            this.audioMessage = audioMessage;
            this.messageId = messageId;
        }
    }
}

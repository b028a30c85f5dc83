package com.syralia.cca.module.message.bean.response;

/**
 * 语音识别结果. With realTimeAccess the text is in result; otherwise only taskId is given and the
 * text arrives later as a translation-result notice for that task.
 */
public class AudioRecognitionResponse {

    private boolean realTimeAccess;

    private String result;

    private String taskId;

    public boolean isRealTimeAccess() {
        return realTimeAccess;
    }

    public String getResult() {
        return result;
    }

    public String getTaskId() {
        return taskId;
    }
}

package com.syralia.cca.lib.message.bean;


/**
 * Speech-to-text of an audio message: status 1 recognizing, 2 done, 3 failed; expand tells whether
 * the text is shown.
 */
public class AudioRecognitionResult {
    private int status;
    private String result;
    private boolean expand;

    public AudioRecognitionResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

}

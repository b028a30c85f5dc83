package com.syralia.cca.comp.database.beanextra;

/**
 * Extra state of a chat message, kept as JSON in its extra column. translateStatus 2 means a
 * translation was requested and 3 that it arrived; translateResult holds the text.
 * canTranslate is 1 when the content is local-language only, otherwise 2.
 */
public class MessageExt {

    private int translateStatus;
    private String translateResult;
    private boolean expandStatus;
    private int canTranslate;

    public int getTranslateStatus() {
        return translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public String getTranslateResult() {
        return translateResult;
    }

    public void setTranslateResult(String translateResult) {
        this.translateResult = translateResult;
    }

    public boolean isExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(boolean expandStatus) {
        this.expandStatus = expandStatus;
    }

    public int getCanTranslate() {
        return canTranslate;
    }

    public void setCanTranslate(int canTranslate) {
        this.canTranslate = canTranslate;
    }
}

/*
 * Holds the translation record of one message: its seq, the original and translated text, a state
 * code and a folded flag. It is a plain mutable holder with no logic.
 */
package com.syralia.cca.comp.database.bean;

/**
 * The translation of one message, keyed by its seq: state 0 done (result holds the translated
 * text, as TranslateSupportLayout shows it), 1 translating, 2 hidden again.
 */
public class Translation {

    private Long seq;
    private String origin;
    private String result;
    private int state;
    private boolean folded;

    public Translation() {
    }

    /**
     * The argument order is seq, result, origin, which differs from the field order. Swapping the
     * two strings at a call site stores the translation as the origin.
     */
    public Translation(Long seq, String result, String origin, int state, boolean folded) {
        this.seq = seq;
        this.origin = origin;
        this.result = result;
        this.state = state;
        this.folded = folded;
    }

    public Long getSeq() {
        return seq;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getFolded() {
        return folded;
    }

    public void setFolded(boolean folded) {
        this.folded = folded;
    }

    /**
     * Returns the same field as getFolded, so either accessor gives the same answer.
     */
    public boolean isFolded() {
        return folded;
    }

}

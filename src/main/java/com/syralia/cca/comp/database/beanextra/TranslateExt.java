package com.syralia.cca.comp.database.beanextra;

/**
 * Sent along with a translation request and returned with its result, so the result can be put on
 * the right message: seq of the message, whether it is a group (room) message, and the view type
 * that asked.
 */
public class TranslateExt {

    private int type;
    private long seq;
    private boolean room;

    public TranslateExt() {
    }

    public TranslateExt(int type, long seq) {
        this.type = type;
        this.seq = seq;
    }

    public TranslateExt(long seq, boolean room) {
        this.seq = seq;
        this.room = room;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSeq() {
        return seq;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public boolean isRoom() {
        return room;
    }

    public void setRoom(boolean room) {
        this.room = room;
    }
}

/*
 * CallTemp is a plain entity with a nullable Long key and the signal's type, token, callType and
 * created time. It only stores and returns these values.
 */
package com.syralia.cca.comp.database.bean;

/**
 * One call signal seen over push or the socket, by type and token, so it is handled once.
 */
public class CallTemp {

    private Long id;
    /**
     * type and callType are two separate ints, and this class gives no meaning to either.
     */
    private int type;
    private String token;
    private int callType;
    private long created;

    /**
     * There is no equals or hashCode override, so two objects with the same type and token are not
     * equal in Java collections.
     */
    public CallTemp() {
    }

    public CallTemp(Long id, int type, String token, int callType, long created) {
        this.id = id;
        this.type = type;
        this.token = token;
        this.callType = callType;
        this.created = created;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

}

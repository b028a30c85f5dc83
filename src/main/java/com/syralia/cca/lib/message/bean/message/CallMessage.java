package com.syralia.cca.lib.message.bean.message;

/**
 * The content of a voice or video call message. type: 1 offer, 2 answer, 3 ICE candidate (data
 * Offer, Answer, IceUpdate), 4 to 7 call states without data, 8 forward (ForwardData); token names
 * the call. desc and abnormal describe a call record shown in the chat.
 */
public class CallMessage<T> {
    private int type;
    private String token;
    private T data;
    private String desc;
    private boolean abnormal;

    public CallMessage() {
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isAbnormal() {
        return abnormal;
    }

    public void setAbnormal(boolean abnormal) {
        this.abnormal = abnormal;
    }

}

package com.syralia.cca.lib.base.event;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: an {@link EventMessage} carries an int code and an optional payload to every
 * registered holder's {@code @Subscribe} method that takes an EventMessage. Holders decide by code.
 */
public class EventCenter {

    /**
     * One event: what happened (code) and its payload, if any. Holders read the code also as type
     * or what, and the payload as payload: the same values under the names they use.
     */
    public static class EventMessage {
        public final int code;
        public final Object data;
        public final int type;
        public final int what;
        public final Object payload;

        public EventMessage(int code) {
            this(code, null);
        }

        public EventMessage(int code, Object data) {
            this.code = code;
            this.data = data;
            this.type = code;
            this.what = code;
            this.payload = data;
        }

        public int getCode() {
            return code;
        }

        public Object getData() {
            return data;
        }

        @Override
        public String toString() {
            return "EventMessage{code=" + code + ", data=" + data + '}';
        }
    }

    /**
     * Handed to a holder with an event when the sender wants to learn that it was handled: onFinish
     * when the work ended, then onSuccess or onFailure.
     */
    public interface FinishCallback {
        void onFinish();

        default void onSuccess() {
        }

        default void onFailure() {
        }
    }

    /** Registers the application itself, so its own {@code @Subscribe} methods receive events. */
    public static void init(Application application) {
        register(application);
    }

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(int code) {
        post(code, null);
    }

    public static void post(int code, Object data) {
        EventBus.getDefault().post(new EventMessage(code, data));
    }

    public static void postSticky(int code, Object data) {
        EventBus.getDefault().postSticky(new EventMessage(code, data));
    }

    public static void send(int code) {
        post(code);
    }

    public static void send(int code, Object data) {
        post(code, data);
    }

    public static void sendEvent(int code) {
        post(code);
    }

    public static void sendEvent(int code, Object data) {
        post(code, data);
    }

    public static void postEvent(int code) {
        post(code);
    }

    public static void postEvent(int code, Object data) {
        post(code, data);
    }

    public static void postCode(int code) {
        post(code);
    }

    public static void postEmptyEvent(int code) {
        post(code);
    }

    public static void dispatch(int code) {
        post(code);
    }

    public static void dispatch(int code, Object data) {
        post(code, data);
    }

    public static void sendEventWithData(int code, Object data) {
        post(code, data);
    }

    public static void sendDataEvent(int code, Object data) {
        post(code, data);
    }

    public static void postEventWithData(int code, Object data) {
        post(code, data);
    }

    public static void postStickyEvent(int code, Object data) {
        postSticky(code, data);
    }

    public static void postEmptyStickyEvent(int code) {
        postSticky(code, null);
    }
}

package com.syralia.pushkit;

import com.syralia.supportlib.lib.base.bus.MessageBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push tests' ear on MessageBus, where the vendor receivers post what they get (999999 a
 * pass-through message, 999998 a notification click): the events posted during a test, in order.
 */
public class PushBus extends ExternalResource {

    public final List<MessageBus.EventWrapper> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onBus(MessageBus.EventWrapper event) {
        events.add(event);
    }

    @Override
    protected void before() {
        MessageBus.Companion.register(this);
    }

    @Override
    protected void after() {
        MessageBus.Companion.unregister(this);
    }

    public MessageBus.EventWrapper get(int index) {
        return events.get(index);
    }
}

package com.syralia.cca.module.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

import androidx.work.testing.WorkManagerTestInitHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The message tests' rig: the remote part's rig (back-end stand-in on loopback, the app pointed at
 * it, the chat socket through MessagePushService, sockets for other users) plus WorkManager run in
 * place, so the chat's send and sync workers finish inside the test.
 */
public class MessageRig extends RemoteRig {

    @Override
    protected void before() throws Throwable {
        super.before();
        WorkManagerTestInitHelper.initializeTestWorkManager(app(),
                new androidx.work.Configuration.Builder()
                        .setExecutor(new androidx.work.testing.SynchronousExecutor())
                        .build());
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Whether a shown TextView under root (the activity's window after a layout pass) reads text;
     * waits up to 10 s for the list to catch up with the database.
     */
    public boolean shows(android.app.Activity activity, String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            android.view.View root = activity.getWindow().getDecorView();
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            if (findText(root, text) != null) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The first shown TextView under view whose text contains text, or null. */
    public static android.widget.TextView findText(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) view).getText();
            if (t != null && t.toString().contains(text)) {
                return (android.widget.TextView) view;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next chat message a peer socket receives within 15 s (frames of other types skipped). */
    public ChatMessages.ChatMessage nextChat(BlockingQueue<WebSocketProtos.WebSocketMessage> received) throws Exception {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            idle();
            WebSocketProtos.WebSocketMessage frame = received.poll(50, TimeUnit.MILLISECONDS);
            if (frame != null && frame.getType() == WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE) {
                return ChatMessages.ChatMessage.parseFrom(frame.getData());
            }
        }
        return null;
    }
}

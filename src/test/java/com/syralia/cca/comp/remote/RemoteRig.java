package com.syralia.cca.comp.remote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.User;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.message.bean.notice.WebSocketAvailabilityNotice;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.login.BackendRule;

import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The remote part's test rig: base's SignedInBackend (the back-end stand-in on loopback with the
 * app pointed at it, a signed-in user, Rx io and WorkManager work run in place); the system's part for
 * MessagePushService (Robolectric starts no service by itself: the service is created when the app
 * binds it and every start the app makes reaches its onStartCommand); the envelopes that reach the
 * main process (EventCenter code 1); and raw sockets for other users.
 */
public class RemoteRig extends ExternalResource {

    /** Base's rig, set up around this one. */
    public final SignedInBackend backend = new SignedInBackend();

    public final List<Object> mainProcessEnvelopes = new CopyOnWriteArrayList<>();
    private ServiceController<MessagePushService> pushService;
    private int startId;
    private final List<WebSocket> peers = new CopyOnWriteArrayList<>();

    @Override
    protected void before() throws Throwable {
        // The app's push-service handle is process-wide: start each test unbound and not connected,
        // as a fresh app is.
        PushServiceManager.getInstance().shutdownService();
        PushServiceManager.getInstance().setConnectionInfo(false, null, null);
        EventCenter.register(this);
    }

    @Override
    public Statement apply(Statement base, Description description) {
        return backend.apply(super.apply(base, description), description);
    }

    @Override
    protected void after() {
        EventCenter.unregister(this);
        for (WebSocket peer : peers) {
            peer.cancel();
        }
        PushServiceManager.getInstance().shutdownService();
        if (pushService != null) {
            pushService.destroy();
        }
    }

    @Subscribe
    public void onEvent(EventCenter.EventMessage event) {
        if (event.code == 1) {
            mainProcessEnvelopes.add(event.data);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A user the back-end knows, signed in on this device as a finished sign-in leaves it (account
     * row with the back-end's token in the user's database, and the user's row). Returns the id.
     */
    public static String signedIn(String phone, String nickName) {
        return BackendRule.signedIn(phone, nickName);
    }

    /** Another user of the back-end (signed in elsewhere), known to this device as a contact row. */
    public static String contact(String phone, String nickName) {
        String userId = String.valueOf(BackendStandIn.userOf(BackendStandIn.signIn(phone)));
        User user = new User();
        user.setUserId(userId);
        user.setNickName(nickName);
        AppDatabase.getUserRepo().insertUser(user);
        return userId;
    }

    /** The system creates MessagePushService for the app's bind and hands the app its binder. */
    public void hostPushService() {
        pushService = Robolectric.buildService(MessagePushService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), MessagePushService.class), pushService.get().onBind(new Intent()));
    }

    /**
     * The app's way to the socket after sign-in: fetch the chat server address and set up
     * MessagePushService; returns once the service reports the socket connected.
     */
    public void connect() {
        hostPushService();
        PushServiceManager.getInstance().requestServerAddress();
        idleUntil(this::connected);
        if (!connected()) {
            throw new AssertionError("socket not connected");
        }
    }

    /** The main process heard "connected" (availability notice 50, type 0). */
    public boolean connected() {
        for (Object o : mainProcessEnvelopes) {
            Envelope e = (Envelope) o;
            if (e.isNotice() && e.getNotice().getType() == 50
                    && ((WebSocketAvailabilityNotice) e.getNotice().getData()).getType() == 0) {
                return true;
            }
        }
        return false;
    }

    public MessagePushService pushService() {
        return pushService.get();
    }

    /** Runs what is due on the main looper, and hands the service the starts the app made. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent start;
        while ((start = shadowOf(app()).getNextStartedService()) != null) {
            if (pushService != null && start.getComponent() != null
                    && MessagePushService.class.getName().equals(start.getComponent().getClassName())) {
                pushService.withIntent(start).startCommand(0, ++startId);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until done says so (work finishing on socket threads), for at most 15 seconds. */
    public void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /**
     * Another user's socket on the back-end (the address the app saved, with that user's token);
     * the frames it receives land in the returned queue.
     */
    public WebSocket peerSocket(String phone, BlockingQueue<WebSocketProtos.WebSocketMessage> received) throws InterruptedException {
        String token = BackendStandIn.signIn(phone);
        return openSocket(PushServiceManager.getInstance().loadSavedAddress().replaceAll("token=[^&]*", "token=" + token), received);
    }

    /** A chat message framed as the chat server sends it (CHAT_MESSAGE). */
    public static WebSocketProtos.WebSocketMessage frame(ChatMessages.ChatMessage chat) {
        return WebSocketProtos.WebSocketMessage.newBuilder().setId(System.currentTimeMillis()).setVersion(1.0f)
                .setType(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE).setData(chat.toByteString()).build();
    }

    /** A socket to a chat server address (closed after the test); the frames it receives land in received. */
    public WebSocket openSocket(String address, BlockingQueue<WebSocketProtos.WebSocketMessage> received) throws InterruptedException {
        BlockingQueue<Boolean> open = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder().url(address).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                open.add(true);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                try {
                    received.add(WebSocketProtos.WebSocketMessage.parseFrom(bytes.toByteArray()));
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        open.poll(10, TimeUnit.SECONDS);
        peers.add(socket);
        return socket;
    }
}

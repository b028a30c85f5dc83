package com.syralia.cca.module.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The message tests' rig: the remote part's rig (base's SignedInBackend: back-end stand-in on
 * loopback, the app pointed at it, WorkManager run in place; the chat socket through
 * MessagePushService, sockets for other users) plus the app's IntentServices run as started.
 */
public class MessageRig extends RemoteRig {

    /** Set by chat: this device's user ("Dara") and the contact ("Sok") it chats with. */
    public String me;
    public String peer;
    /** The frames Sok's socket receives (after chat). */
    public final BlockingQueue<WebSocketProtos.WebSocketMessage> toPeer = new java.util.concurrent.LinkedBlockingQueue<>();

    /**
     * Dara signed in on this device (phone) with the chat socket up, and Sok (peerPhone) a contact
     * with a socket of its own; returns Sok's socket.
     */
    public okhttp3.WebSocket chat(String phone, String peerPhone) throws InterruptedException {
        me = signedIn(phone, "Dara");
        peer = contact(peerPhone, "Sok");
        connect();
        return peerSocket(peerPhone, toPeer);
    }

    /**
     * The chat tab as the main screen's pager shows it (a ChatFragment: the header with search and
     * the notice lists over the conversation list), laid out.
     */
    public androidx.fragment.app.FragmentActivity chatTab() {
        androidx.fragment.app.FragmentActivity home = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.syralia.cca.module.message.ui.fragment.ChatFragment()).commitNow();
        layout(home);
        return home;
    }

    /** The chat with Sok opened as the chat list opens it (its route), set up. */
    public com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity openChat() {
        com.syralia.cca.comp.router.navigation.RouteNavigator.openConversationBasic(peer, null, "Sok", null, false);
        return opened(com.syralia.cca.module.message.mvp.ui.activity.ConversationActivity.class);
    }

    /** The screen of this class opened by the app's last start (checked), built and set up. */
    public static <T extends android.app.Activity> T opened(Class<T> screen) {
        Intent started = nextStarted();
        org.junit.Assert.assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The MD5 of bytes as 32 hex digits (as the sticker and emoji catalogues give it). */
    public static String md5(byte[] data) throws java.security.NoSuchAlgorithmException {
        return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
    }

    @Override
    protected void after() {
        // The local broadcast manager is one per JVM: drop it, so this test's screens (never
        // destroyed) get no later test's "action_exit".
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        super.after();
    }

    @Override
    protected void before() throws Throwable {
        super.before();
        // ButterKnife's debounce flag is static: a click whose re-enable post an earlier test dropped disables every @OnClick.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // FileProvider keeps its roots per authority for the JVM: drop those of an earlier test's files.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * Also plays the system's part for the app's IntentServices: each start the app made of one is
     * handled (onHandleIntent) as the service's worker thread would; other starts go on to the
     * remote rig (MessagePushService).
     */
    @Override
    public void idle() {
        for (int round = 0; round < 10; round++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            java.util.List<Intent> others = new java.util.ArrayList<>();
            boolean ran = false;
            Intent start;
            while ((start = shadowOf(app()).getNextStartedService()) != null) {
                Class<?> cls = serviceClass(start);
                if (cls != null && android.app.IntentService.class.isAssignableFrom(cls)) {
                    handle(cls, start);
                    ran = true;
                } else {
                    others.add(start);
                }
            }
            for (Intent other : others) {
                app().startService(other);
            }
            super.idle();
            if (!ran) {
                return;
            }
        }
    }

    private static Class<?> serviceClass(Intent start) {
        if (start.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(start.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static void handle(Class<?> cls, Intent start) {
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> service =
                org.robolectric.Robolectric.buildService((Class<? extends android.app.Service>) cls, start).create();
        try {
            java.lang.reflect.Method onHandleIntent = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            onHandleIntent.setAccessible(true);
            onHandleIntent.invoke(service.get(), start);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new AssertionError(cls.getSimpleName() + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.destroy();
    }

    /**
     * A call another user's app makes on the back-end (signed in as phone); returns the answer's
     * "data" (JsonNull when none).
     */
    public static com.google.gson.JsonElement callAs(String phone, String method, String path, String json) throws java.io.IOException {
        String token = com.syralia.backend.BackendStandIn.signIn(phone);
        okhttp3.RequestBody body = json == null ? null
                : okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=UTF-8"), json);
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(com.syralia.backend.BackendStandIn.baseUrl() + path).header("X-TOKEN", token)
                .method(method, body).build()).execute()) {
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) {
                throw new java.io.IOException(path + " answered " + answer);
            }
            return answer.has("data") ? answer.get("data") : com.google.gson.JsonNull.INSTANCE;
        }
    }

    /** A room another user (phone) creates on the back-end with these members; returns its id. */
    public static String roomOf(String phone, String name, String... memberIds) throws java.io.IOException {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("name", name);
        com.google.gson.JsonArray members = new com.google.gson.JsonArray();
        for (String m : memberIds) {
            members.add(Long.parseLong(m));
        }
        body.add("memberList", members);
        com.google.gson.JsonElement room = callAs(phone, "POST", "/v1/room/create", body.toString());
        return room.getAsJsonObject().get("id").getAsString();
    }

    /** The room as this device keeps it once the room sync has run: the group row and its members. */
    public static void localRoom(String roomId, String name, String ownerId, String... memberIds) {
        com.syralia.cca.comp.database.bean.Group group = new com.syralia.cca.comp.database.bean.Group();
        group.setGroupId(roomId);
        group.setGroupName(name);
        group.setOwnerId(ownerId);
        group.setTotalUser(memberIds.length + 1);
        group.setIsVisible(true);
        com.syralia.cca.comp.database.DatabaseManager.getGroupStore().saveGroup(group);
        com.syralia.cca.comp.database.DatabaseManager.getGroupMemberStore().saveMember(roomId, true, ownerId);
        for (String m : memberIds) {
            com.syralia.cca.comp.database.DatabaseManager.getGroupMemberStore().saveMember(roomId, false, m);
        }
    }

    /**
     * Another user's socket opened with the address the back-end gives that user, for tests where
     * this device never connected (its frames land in received).
     */
    public okhttp3.WebSocket socketOf(String phone, BlockingQueue<WebSocketProtos.WebSocketMessage> received) throws Exception {
        return openSocket(callAs(phone, "GET", "/v1/websocket/server", null).getAsString(), received);
    }

    /** A real 2x2 PNG (its colour from seed, so each seed gives other bytes), as a sticker's or emoji's file. */
    public static byte[] png(int seed) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, seed);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * A sticker pack of the server's store (the operators make them): its icon and one sticker, both
     * the PNG of seed, the sticker listed with md5 (its real one when null); returns the pack's id.
     */
    public static long stickerPack(String name, int seed, String md5) throws Exception {
        byte[] image = png(seed);
        long pack = com.syralia.backend.BackendStandIn.put("emot/gif/category", "{\"name\":\"" + name + "\",\"icon\":\"" + putFile("icon-" + seed + ".gif", image) + "\"}");
        com.syralia.backend.BackendStandIn.put("emot/gif", "{\"categoryId\":" + pack + ",\"name\":\"sticker\",\"url\":\""
                + putFile("sticker-" + seed + ".gif", image) + "\",\"md5\":\"" + (md5 == null ? md5(image) : md5) + "\",\"sequence\":1}");
        return pack;
    }

    /** Puts bytes on the back-end's file store (as an upload does); returns their URL. */
    public static String putFile(String name, byte[] data) throws java.io.IOException {
        String url = com.syralia.backend.BackendStandIn.baseUrl() + "/files/" + name;
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), data)).build()).execute()) {
            if (!r.isSuccessful()) {
                throw new java.io.IOException("put " + r.code());
            }
        }
        return url;
    }

    /** A chat message of any type from a peer socket to a user; returns its seq. */
    public static long sendChat(okhttp3.WebSocket peer, String toUserId, ChatMessages.ChatMessage.Type type, com.google.protobuf.ByteString content) {
        long seq = System.nanoTime();
        ChatMessages.ChatMessage chat = ChatMessages.ChatMessage.newBuilder()
                .setSeq(seq)
                .setType(type)
                .setToUserId(toUserId)
                .setTimestamp(System.currentTimeMillis())
                .setContent(content)
                .build();
        peer.send(okio.ByteString.of(WebSocketProtos.WebSocketMessage.newBuilder()
                .setId(System.currentTimeMillis())
                .setVersion(1.0f)
                .setType(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE)
                .setData(chat.toByteString())
                .build().toByteArray()));
        return seq;
    }

    /**
     * The take-back notice (notice 7, type 6) of the message seq, handled as the push service hands
     * it on; toUserId for a one-to-one message, roomId for a group one.
     */
    public static void takeBack(long seq, String fromUserId, String toUserId, String roomId) {
        com.syralia.cca.lib.message.bean.notice.MessageNotice takeBack = new com.syralia.cca.lib.message.bean.notice.MessageNotice();
        takeBack.setType(6);
        takeBack.setSeq(seq);
        takeBack.setFromUserId(fromUserId);
        takeBack.setToUserId(toUserId);
        takeBack.setFromRoomId(roomId);
        com.syralia.cca.lib.message.bean.Notice<com.syralia.cca.lib.message.bean.notice.MessageNotice> notice =
                new com.syralia.cca.lib.message.bean.Notice<>();
        notice.setType(7);
        notice.setData(takeBack);
        com.syralia.cca.comp.remote.bean.Envelope envelope = new com.syralia.cca.comp.remote.bean.Envelope();
        envelope.setNotice(notice);
        com.syralia.cca.appentry.DealResponseDataHelper.handleEnvelope(envelope);
    }

    /** The next activity the app started, left in place, or null. */
    public static Intent peekStarted() {
        return shadowOf(app()).peekNextStartedActivity();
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
            layout(activity);
            if (findText(activity.getWindow().getDecorView(), text) != null) {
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

    /** Idles, then lays the activity's window out on a 1080x1920 screen (lists bind their rows). */
    public void layout(android.app.Activity activity) {
        idle();
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * Taps the shown text under root (an activity's or dialog's window, laid out as the window
     * manager sizes it: a window that wraps its content at its measured height, others at the
     * screen's): the nearest view up from the text that has a click listener gets the click.
     */
    public void tap(android.view.View root, String text) {
        boolean wraps = root.getLayoutParams() != null
                && root.getLayoutParams().height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, wraps ? android.view.View.MeasureSpec.AT_MOST : android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        android.view.View v = findText(root, text);
        if (v == null && wraps) {
            // A floating window that still shows nothing: lay it out at the screen's size.
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            v = findText(root, text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("\"" + text + "\" is not clickable");
        }
        v.performClick();
        idle();
    }

    /** The window of the dialog shown last. */
    public static android.view.View latestDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        return dialog.getWindow().getDecorView();
    }

    /** The first shown TextView under view (a pager's shown page only) whose text contains text, or null. */
    public static android.widget.TextView findText(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE || !com.syralia.cca.module.base.Touch.shownPage(view)) {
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

    /** A text chat message from a peer socket to userId (a room's when roomId is set); returns its seq. */
    public static long sendText(okhttp3.WebSocket peer, String toUserId, String roomId, String text) {
        long seq = System.nanoTime();
        ChatMessages.ChatMessage.Builder chat = ChatMessages.ChatMessage.newBuilder()
                .setSeq(seq)
                .setType(ChatMessages.ChatMessage.Type.TEXT)
                .setTimestamp(System.currentTimeMillis())
                .setContent(com.google.protobuf.ByteString.copyFromUtf8(text));
        if (roomId != null) {
            chat.setToRoomId(roomId);
        } else {
            chat.setToUserId(toUserId);
        }
        WebSocketProtos.WebSocketMessage frame = WebSocketProtos.WebSocketMessage.newBuilder()
                .setId(System.currentTimeMillis())
                .setVersion(1.0f)
                .setType(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE)
                .setData(chat.build().toByteString())
                .build();
        peer.send(okio.ByteString.of(frame.toByteArray()));
        return seq;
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

/*
 * Part of the back-end stand-in (see BackendStandIn): it stands in for the back-end's chat
 * WebSocket server (the address the app gets from GET /v1/websocket/server). A connection is the
 * user whose token its address carries (?token=...); binary frames are the app's protobuf
 * messages (Frames).
 */
package com.syralia.backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

final class SocketHub extends WebSocketServer {

    private final BackendStandIn backend;
    private final Map<WebSocket, Long> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    SocketHub(BackendStandIn backend, InetSocketAddress address) {
        super(address);
        this.backend = backend;
        setReuseAddr(true);
        setDaemon(true);
    }

    void begin() {
        start();
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void end() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    String address() {
        return "ws://127.0.0.1:" + getPort() + "/ws";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = null;
        String resource = handshake.getResourceDescriptor();
        int q = resource.indexOf('?');
        if (q >= 0) {
            for (String kv : resource.substring(q + 1).split("&")) {
                if (kv.startsWith("token=")) {
                    token = URLDecoder.decode(kv.substring(6), StandardCharsets.UTF_8);
                }
            }
        }
        Long user = backend.userForToken(token);
        if (user == null) {
            // Java-WebSocket can only refuse a handshake with 404, which the app would retry; so the
            // socket opens and is closed at once with "account offline" (4010).
            conn.close(4010, "token");
            return;
        }
        users.put(conn, user);
        Frames.greet(backend, conn, user);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The app sends binary frames only.
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer frame) {
        Long user = users.get(conn);
        if (user == null) {
            return;
        }
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        Frames.handle(backend, this, conn, user, bytes);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
    }

    /** Sends a frame to every open connection of a user; false when none is open. */
    boolean deliver(long user, byte[] frame) {
        List<WebSocket> open = new ArrayList<>();
        users.forEach((c, u) -> {
            if (u == user && c.isOpen()) {
                open.add(c);
            }
        });
        for (WebSocket c : open) {
            c.send(frame);
        }
        return !open.isEmpty();
    }
}

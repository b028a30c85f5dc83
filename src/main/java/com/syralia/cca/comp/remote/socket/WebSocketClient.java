/*
 * Keeps one OkHttp WebSocket to the chat server, sending protobuf messages and passing received
 * ones to WebSocketMessageHandler. connect() builds the socket; OkHttp then calls onOpen,
 * onMessage, onClosing, onClosed or onFailure on this listener, which update the connecting,
 * connected and closed flags and report to the SocketCallback. onOpen starts a heartbeat that
 * pings on silence and fails the socket after long silence, and onFailure schedules timed
 * reconnects until they run out. Routed incoming messages are queued under this object's monitor
 * for a consumer blocked in takePendingMessage, which onMessage and disconnect wake with
 * notifyAll.
 */
package com.syralia.cca.comp.remote.socket;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.comp.remote.bean.WebSocketMessageType;
import com.syralia.cca.comp.remote.factory.MessageFactory;
import com.syralia.cca.comp.remote.manager.OutgoingMessageManager;
import com.syralia.cca.comp.remote.manager.OutgoingNoticeManager;
import com.syralia.cca.comp.remote.manager.PushServiceManager;
import com.syralia.cca.comp.remote.util.WebSocketMessageHandler;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.lib.network.client.SslUtils;
import com.syralia.cca.module.base.EnvironmentConfig;
import com.syralia.cca.module.base.util.TimeFormatUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import okio.ByteString;

public class WebSocketClient extends WebSocketListener {

    private static final String TAG = "c";

    /**
     * 心跳检测间隔，单位：秒
     */
    private static final int HEARTBEAT_INTERVAL_SECONDS = 3;

    /**
     * 超过这个时间长度（秒）未活跃则认为连接已断开
     */
    private static final int HEARTBEAT_TIMEOUT_SECONDS = 15;

    /**
     * 等待接收消息的超时时间，单位：毫秒
     */
    private static final int RECONNECT_WAIT_MS = 60000;

    private static final int MAX_RECONNECT_ATTEMPTS = 3;

    private SocketCallback listener;

    private RealWebSocket webSocket;

    /**
     * Incoming messages the handler reported as routed, in arrival order; filled by onMessage and
     * drained by takePendingMessage, both synchronized on this object.
     */
    private LinkedList<WebSocketProtos.WebSocketMessage> pendingMessages = new LinkedList<>();

    /**
     * True from connect() creating a socket until onOpen, onClosed or onFailure clears it; a
     * second connect() meanwhile returns early instead of opening another socket.
     */
    private boolean connecting;

    private boolean connected;

    /**
     * Set by onClosed so OkHttp's call and the delayed call from onClosing are handled once;
     * cleared only in onOpen.
     */
    private boolean closed;

    /**
     * Wall-clock millis of the last parsed server packet or successful open; the heartbeat
     * measures silence from it.
     */
    private long lastActiveTime;

    private String serverAddress = null;

    private Disposable closeDisposable;
    private Disposable reconnectDisposable;
    private Disposable heartbeatDisposable;
    /**
     * Set by onOpen and cleared by disconnect; while set, connect adds the reconnect=1 query
     * parameter.
     */
    private boolean hasConnectedBefore = false;
    /**
     * Counts reconnect timer firings since the last onOpen; sendMessage only starts a connection
     * itself while it is 0.
     */
    private int reconnectAttempts = 0;

    public WebSocketClient(SocketCallback listener) {
        this.listener = listener;
        String address = PushServiceManager.getInstance().loadSavedAddress();
        // An empty saved address leaves serverAddress null, so connect() reports INVALID_REQUEST
        // until refreshAndConnect finds one.
        if (!TextUtils.isEmpty(address)) {
            this.serverAddress = address;
        }
    }

    /**
     * 处理消息
     *
     * @param message WebSocket消息
     */
    private void routeMessage(WebSocketProtos.WebSocketMessage message) {
        // 普通消息入队列，会尝试发送
        WebSocketProtos.WebSocketMessage.Type type = message.getType();
        // Only chat messages and chat notices go to the outgoing managers; PING, PONG, ACK and
        // other types are written once and never queued for resending.
        switch (type) {
            case CHAT_MESSAGE:
                OutgoingMessageManager.getInstance().enqueue(message);
                break;
            case CHAT_MESSAGE_NOTICE:
                OutgoingNoticeManager.getInstance().enqueue(message);
                break;
        }

    }

    /**
     * 重发消息
     */
    private void resendPendingMessages() {
        // Copied under the manager's lock, as its timers remove entries from other threads.
        List<WebSocketProtos.WebSocketMessage> pendingMessageList;
        synchronized (OutgoingMessageManager.getInstance()) {
            pendingMessageList = new ArrayList<>(OutgoingMessageManager.getInstance().getPending().values());
        }
        Logger.debug("[WebSocket重发机制]step3:连接服务器成功，检查是否还有待发消息==>" + pendingMessageList.size());
        // Each pending message goes back through sendMessage, which routes it to its manager again
        // before writing it to the socket.
        for (WebSocketProtos.WebSocketMessage message : pendingMessageList) {
            sendMessage(message);
        }
    }

    private void stopHeartbeat() {
        if (heartbeatDisposable != null) {
            heartbeatDisposable.dispose();
            heartbeatDisposable = null;
        }
    }

    private void cancelClosingTimer() {
        if (closeDisposable != null) {
            closeDisposable.dispose();
            closeDisposable = null;
        }
    }

    private void cancelReconnect() {
        if (reconnectDisposable != null) {
            reconnectDisposable.dispose();
            reconnectDisposable = null;
        }
    }

    /**
     * 距离给定时间已经过去的毫秒数
     *
     * @return 已经过去的毫秒数
     */
    private long elapsedMillisSince(long timeInMills) {
        return System.currentTimeMillis() - timeInMills;
    }

    /**
     * 启动心跳检测（保持长连接）：每3秒检测是否超时来判定是否需要自动PING，或者自动断开
     */
    private void startHeartbeat() {
        // Disposes any earlier interval first, so repeated onOpen calls do not leave two heartbeat
        // loops running.
        stopHeartbeat();

        // 每N秒开始检测，当每N秒发现与服务端已超出N秒没有活跃（有收到数据包），则发送PING包
        heartbeatDisposable = Observable.interval(HEARTBEAT_INTERVAL_SECONDS, HEARTBEAT_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .filter(aLong -> {
                    Logger.debug("[WebSocket-心跳机制]step2:客户端每" + HEARTBEAT_INTERVAL_SECONDS + "秒检查一次");
                    // Example: a last packet 4 seconds ago gives 4 > 3, so this tick goes on to
                    // send a PING; at 2 seconds the tick stops here.
                    return TimeFormatUtil.secondsSince(lastActiveTime) > HEARTBEAT_INTERVAL_SECONDS;
                })
                .filter(aLong -> {
                    Logger.debug("[WebSocket-心跳机制]step3:当发现与服务端已超出" + HEARTBEAT_INTERVAL_SECONDS + "秒没有活跃（没有收到数据包）则发送PING包");
                    sendPing();
                    // A PING goes out on every tick that passes the first filter; only silence
                    // above 15 seconds lets the tick reach the subscriber.
                    return TimeFormatUtil.secondsSince(lastActiveTime) > HEARTBEAT_TIMEOUT_SECONDS;
                })
                .subscribe(i -> {
                    Logger.debug("[WebSocket-心跳机制]step4:当连续达到" + HEARTBEAT_TIMEOUT_SECONDS + "秒都没有活跃（" + 5 + "次发PING都没有收到回应）则可认为与服务端的连接已经断开，则考虑断开连接后重连");
                    // 周期判断如果超过15秒没有收到任何数据包，则认为已经断开连接，失败后开始重连
                    stopHeartbeat();

                    // failWebSocket makes OkHttp call onFailure, which clears the field and
                    // schedules a reconnect because webSocket is still set here.
                    if (webSocket != null) {
                        RealWebSocket webSocketToBeClose = webSocket;
                        webSocketToBeClose.failWebSocket(new IllegalStateException("Inactive for " + HEARTBEAT_TIMEOUT_SECONDS + " seconds (no response after 5 PINGs)"), null);
                    }
                });
    }

    /**
     * 连接服务器
     */
    public synchronized void connect() {
        // Blocks a second socket while the first has not yet reached onOpen, onClosed or
        // onFailure.
        if (connecting) {
            Logger.debug("[WebSocket-连接状态]正在初始化...防止创建多个WebSocket实例");
            return;
        }

        if (TextUtils.isEmpty(serverAddress)) {
            Logger.debug("[WebSocket-连接状态]聊天服务器地址为空，需重新获取");
            // Uses the INVALID_REQUEST code that a 400 handshake reply also produces in onFailure.
            listener.onFailure(SocketErrorCodes.INVALID_REQUEST);
            return;
        }

        if (isConnected()) {
            return;
        }

        // After a successful open, later connects append reconnect=1; the suffix begins with '&',
        // so it joins a query string already in the address.
        String wsAddress = new String(hasConnectedBefore ? (serverAddress + "&reconnect=1") : serverAddress);

        Logger.debug("[WebSocket-连接状态]尝试建立连接，聊天服务器地址为： " + wsAddress);

        Request request = new Request.Builder().url(wsAddress).build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(20, TimeUnit.SECONDS);

        // 证书
        if (EnvironmentConfig.appStatus != 3) {
            // Installs the SslUtils socket factory, trust manager and hostname verifier for every
            // appStatus except 3.
            builder.sslSocketFactory(SslUtils.getSocketFactory(), SslUtils.getTrustManager())
                    .hostnameVerifier(SslUtils.getHostnameVerifier());
        }

        OkHttpClient httpClient = builder.build();

        if (listener != null) {
            listener.onConnecting();
        }

        connected = false;
        connecting = true;

        Logger.debug("[WebSocket-连接状态]创建新的WebSocket实例");

        // The cast relies on OkHttp returning its RealWebSocket, whose failWebSocket the heartbeat
        // and reconnect timer use to force a failure.
        webSocket = (RealWebSocket) httpClient.newWebSocket(request, this);
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        cancelReconnect();
        if (webSocket != null) {

            // Closes with code 1000; the field is cleared at once, so when OkHttp later reports a
            // failure for this socket, onFailure schedules no reconnect.
            boolean success = webSocket.close(SocketErrorCodes.NORMAL_CLOSE, "OK");
            Logger.debug("[WebSocket-连接状态]断开连接，执行close方法结果：" + success);

            webSocket = null;
            connected = false;
            // Clearing this makes the next connect use the plain address without reconnect=1.
            hasConnectedBefore = false;
        }
        stopHeartbeat();
        // Wakes any thread blocked in takePendingMessage, which then sees webSocket null and stops
        // waiting.
        notifyAll();
    }

    /**
     * 是否已经连接
     *
     * @return true如果已经连接
     */
    public boolean isConnected() {
        // A socket that is still opening counts as not connected, since connected only turns true
        // in onOpen.
        return webSocket != null && connected;
    }


    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        Logger.info(String.format("[WebSocket-连接状态]已关闭，关闭码为%d, 关闭原因：%s", code, SocketErrorCodes.getCloseReason(code)));
        // 已经处理过关闭，则不处理
        if (closed) {
            return;
        }

        connecting = false;
        closed = true;
        connected = false;

        // 取消onClosing中确保onClosed执行的计时器
        cancelClosingTimer();

        // 消息无效，清除发送队列中的消息
        if (SocketErrorCodes.isInvalidMessageError(code)) {
            // For INVALID_MESSAGE, INVALID_MESSAGE_TYPE or EMPTY_TARGET the outgoing chat queue is
            // cleared instead of being kept for the next open.
            OutgoingMessageManager.getInstance().clear();
        }

        if (listener != null) {
            listener.onClosed(code);
        }

        if (this.webSocket != null) {
            this.webSocket = null;
            connected = false;
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Logger.info(String.format("[WebSocket-连接状态]正在关闭，关闭码为%d，关闭原因：%s", code, SocketErrorCodes.getCloseReason(code)));

        // 关闭心跳计时器
        stopHeartbeat();

        // 5秒后确保onClosed总能被执行
        cancelClosingTimer();
        // The timer captures this call's code and reason; if OkHttp calls onClosed first, that
        // call disposes this timer.
        closeDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(aLong -> onClosed(webSocket, code, reason))
        ;
    }

    @Override
    public void onFailure(WebSocket webSocket, final Throwable t, Response response) {
        Logger.error(String.format("onFailure: %s, cause：", t.getMessage()), t.getCause());

        connecting = false;

        if (response != null) {
            int statusCode = response.code();
            // A handshake reply of 400, 401 or 423 goes straight to the callback and no reconnect
            // is scheduled.
            if (SocketErrorCodes.isTerminalError(statusCode)) {
                // 连接地址无效而失败，需要重新获取聊天服务器地址，直接反馈连接失败回调，由外部来处理重新获取地址
                Logger.info("[WebSocket-连接状态]连接失败，描述: " + SocketErrorCodes.getFailureDescription(statusCode));
                if (listener != null) {
                    listener.onFailure(statusCode);
                }
                return;
            }
        }

        // A null field means disconnect or an earlier failure already dropped this socket, so no
        // reconnect is queued for it.
        if (this.webSocket != null) {
            this.webSocket = null;
            connected = false;

            scheduleReconnect(false);
        }
    }

    /**
     * Text frames are ignored; messages arrive as protobuf in binary frames.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
    }

    @Override
    public synchronized void onMessage(WebSocket webSocket, ByteString bytes) {

        // Frames arriving before onOpen or after the socket was dropped are discarded without
        // touching lastActiveTime.
        if (!this.isConnected()) {
            return;
        }

        try {
            WebSocketProtos.WebSocketMessage message = WebSocketProtos.WebSocketMessage.parseFrom(bytes.toByteArray());

            Logger.debug(String.format("[WebSocket-心跳机制]step1:客户端每收到服务端的数据包（类型：%s）则更新本地的活跃时间为当前时间", WebSocketMessageType.getDesc(message.getType().getNumber())));

            lastActiveTime = System.currentTimeMillis();

            // Messages the handler reports as routed are queued for takePendingMessage; others are
            // not queued.
            boolean routed = WebSocketMessageHandler.handleMessage(this, message, listener);

            if (routed) {
                pendingMessages.add(message);
                notifyAll();
            }
        } catch (InvalidProtocolBufferException e) {
            // A frame that fails to parse is dropped and does not count as activity for the
            // heartbeat.
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Ignored if disconnect or onFailure cleared the field while the handshake was in flight.
        if (this.webSocket != null) {
            connecting = false;
            connected = true;
            closed = false;
            reconnectAttempts = 0;
            hasConnectedBefore = true;

            // 开启心跳
            startHeartbeat();

            if (listener != null) {
                listener.onConnected();
            }

            Logger.debug("[WebSocket-连接状态]成功建立连接，更新活跃时间");

            // Resetting here gives the first heartbeat tick a fresh baseline instead of the
            // previous connection's last packet time.
            lastActiveTime = System.currentTimeMillis();

            // 重发消息
            resendPendingMessages();
        }
    }

    /**
     * 重新获取新聊天服务器地址来重新连接服务器
     */
    public void refreshAndConnect() {
        // Keeps the current address when nothing is saved, so a failed refresh reconnects to the
        // old server.
        String address = PushServiceManager.getInstance().loadSavedAddress();
        if (!TextUtils.isEmpty(address)) {
            this.serverAddress = address;
        }
        connect();
    }

    public synchronized WebSocketProtos.WebSocketMessage takePendingMessage() {
        if (webSocket == null) {
            return null;
        }

        long start = System.currentTimeMillis();
        // Waits while a socket exists and nothing has been queued, for at most 60000 ms in total;
        // the loop rechecks after every wakeup.
        while (webSocket != null && pendingMessages.isEmpty() && elapsedMillisSince(start) < RECONNECT_WAIT_MS) {

            try {
                // Math.max keeps the timeout at least 1 ms, since wait(0) would block until
                // notified with no time limit; example: with 59999 ms elapsed it waits 1 ms.
                wait(Math.max(1L, RECONNECT_WAIT_MS - elapsedMillisSince(start)));
            } catch (InterruptedException e) {
                // Interruption is turned into an AssertionError, which reaches the caller as an
                // Error rather than a checked exception.
                throw new AssertionError(e);
            }

        }

        // Returns null on timeout, or once the socket is gone with the queue empty.
        if (pendingMessages.isEmpty()) {
            return null;
        }

        return pendingMessages.removeFirst();
    }

    /**
     * @param force 是否强制执行重连
     * @desc 3秒后尝试重连
     */
    public void scheduleReconnect(boolean force) {
        cancelReconnect();

        // Each call replaces any pending timer, so repeated failures within 3 seconds yield one
        // reconnect attempt.
        reconnectDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    if (force || !isConnected()) {
                        reconnectAttempts++;
                        // Example: the fifth firing since the last onOpen makes reconnectAttempts
                        // 5, reports exhaustion and does not connect, so at most four connect
                        // calls come from here per cycle.
                        if (reconnectAttempts >= 5) {
                            Logger.debug("[WebSocket-重连机制]重连失败超过5次，需重新获取聊天服务器地址");
                            listener.onReconnectExhausted();
                            return;
                        }
                        Logger.debug("[WebSocket-重连机制]尝试重连服务器，当前次数为" + reconnectAttempts);
                        if (webSocket != null) {
                            // Failing the old socket runs onFailure synchronously, which clears
                            // the field and connecting so connect() is not turned away.
                            webSocket.failWebSocket(new IllegalStateException("Failed to reconnect within 3 seconds"), null);
                        }

                        connect();
                    }
                });
    }

    /**
     * 发送客户端应答数据包
     *
     */
    public void sendAck(long seq) {
        // The null check keeps an ACK from reaching sendMessage, and its connect() call, while no
        // socket exists.
        if (webSocket == null) {
            return;
        }

        WebSocketProtos.WebSocketMessage message = MessageFactory.buildMessage(WebSocketProtos.WebSocketMessage.Type.ACK, seq);

        sendMessage(message);
    }

    /**
     * 发送消息
     *
     * @param message WebSocket消息
     */
    public synchronized void sendMessage(WebSocketProtos.WebSocketMessage message) {
        if (!isConnected()) {
            Logger.debug("[WebSocket重发机制]step1:WebSocket实例未创建，或者连接未建立");
            //放入待发消息列表
            routeMessage(message);
            // 只有在准备重连前消息发不出去才尝试重连，避免重复重连
            if (reconnectAttempts == 0) {
                connect();
            }
        }
        //放入待发消息列表
        routeMessage(message);

        // With a socket still opening, webSocket is set but connected is false, and the message is
        // still handed to OkHttp's send.
        if (webSocket != null) {
            webSocket.send(ByteString.of(message.toByteArray()));
        }

    }

    /**
     * 发送PING
     */
    public void sendPing() {
        // As in sendAck, nothing is built or sent while no socket exists; the PING payload is the
        // current time.
        if (webSocket == null) {
            return;
        }

        WebSocketProtos.WebSocketMessage message = MessageFactory.buildMessage(WebSocketProtos.WebSocketMessage.Type.PING, System.currentTimeMillis());

        sendMessage(message);
    }

    /**
     * 发送PONG
     */
    public void sendPong() {
        if (webSocket == null) {
            return;
        }

        WebSocketProtos.WebSocketMessage message = MessageFactory.buildMessage(WebSocketProtos.WebSocketMessage.Type.PONG, System.currentTimeMillis());

        sendMessage(message);
    }

}

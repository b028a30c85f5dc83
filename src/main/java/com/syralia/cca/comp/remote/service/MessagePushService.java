/*
 * Holds the WebSocket connection and exposes it to other processes over AIDL. The first
 * onStartCommand creates the client, which also starts the MessageReader loop, and EXTRA_ACTION
 * commands refresh or reconnect it. Through the binder, clients register MessageReceiver callbacks
 * and send envelopes. MessageReader turns each incoming packet into an envelope and sends ACKs.
 * For chat messages the ACK is stored in ackStore until an ACK notice arrives through sendMessage.
 * Each envelope is broadcast to MessageDispatchReceiver and passed to dispatchEnvelope, which also
 * carries connection-state envelopes from SocketCallback and queues everything in pendingEnvelopes
 * while no callback is registered.
 */
package com.syralia.cca.comp.remote.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syralia.cca.comp.remote.IMessageSender;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.bean.WebSocketMessageType;
import com.syralia.cca.comp.remote.cache.AckCache;
import com.syralia.cca.comp.remote.listener.MessageReceiver;
import com.syralia.cca.comp.remote.manager.OutgoingMessageManager;
import com.syralia.cca.comp.remote.receiver.MessageDispatchReceiver;
import com.syralia.cca.comp.remote.socket.SocketCallback;
import com.syralia.cca.comp.remote.socket.SocketErrorCodes;
import com.syralia.cca.comp.remote.socket.WebSocketClient;
import com.syralia.cca.comp.remote.util.EnvelopeHelper;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.notice.AckNotice;
import com.syralia.cca.lib.message.bean.notice.OperateResultNotice;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.lib.network.broadcastreceiver.NetWorkStateReceiver;
import com.syralia.cca.lib.network.util.NetworkStatus;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 这里实现消息推送功能模块的业务逻辑处理和AIDL接口的方法处理
 */
public class MessagePushService extends KeepForegroundService {
    private static final String TAG = "MessagePushService";

    /**
     * Extra存储信息
     */
    public static final String EXTRA_ACTION  = "EXTRA_ACTION";

    public static final String ACTION_INIT_WEB_SOCKET_CONNECTION = "ACTION_INIT_WEB_SOCKET_CONNECTION";

    public static final String ACTION_RE_GET_WEB_SOCKET_SERVER = "ACTION_RE_GET_WEB_SOCKET_SERVER";

    public static final String ACTION_RE_CONNECT_WEB_SOCKET = "ACTION_RE_CONNECT_WEB_SOCKET";


    private WebSocketClient webSocketClient;

    private NetWorkStateReceiver networkStateReceiver;

    /**
     * Set only in onDestroy, it is the exit condition of the MessageReader loop; being atomic, the
     * reader thread sees the change.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * RemoteCallbackList tracks callbacks by binder and drops those whose process has died.
     */
    private RemoteCallbackList<MessageReceiver> listeners = new RemoteCallbackList<>();

    /**
     * Holds envelopes produced while no callback was registered; it is read and written only under
     * the service's monitor, by dispatchEnvelope and by the drain in registerCallback.
     */
    private LinkedList<Envelope> pendingEnvelopes = new LinkedList<>();

    private IBinder binder = new IMessageSender.Stub() {
        @Override
        public void unregisterCallback(MessageReceiver listener) throws RemoteException {
            Log.d(TAG, "unregisterReceiveListener: 反注册消息监听");
            listeners.unregister(listener);
        }

        @Override
        public void registerCallback(MessageReceiver listener) throws RemoteException {
            Log.d(TAG, "registerReceiveListener: 注册消息监听");

            listeners.register(listener);

            // 将待发队列中的Envelope重新分发
            synchronized (MessagePushService.this) {
                // The bound n is taken before draining, so even if dispatchEnvelope queued an
                // envelope again, at most the original count is removed; for example, 3 pending
                // envelopes allow at most 3 passes.
                for (int n = pendingEnvelopes.size(); n > 0 && pendingEnvelopes.peek() != null; n--) {
                    Log.d(TAG, "取出待发Envelope，重新通知所有的回调接口 ");
                    Envelope envelope = pendingEnvelopes.remove();
                    dispatchEnvelope(envelope);
                }
            }
        }

        @Override
        public void sendMessage(final Envelope envelope) throws RemoteException {
            // 开启一个子线程来处理消息的发布
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on its own thread so the binder call returns at once; the local copy
                    // keeps the null check and the send on the same client even if onDestroy
                    // clears the field.
                    WebSocketClient client = webSocketClient;
                    // 这里优先处理ACK的操作
                    if (envelope.getNotice() != null && 1 == envelope.getNotice().getType()) {
                        Logger.info("[ACK机制优化]消息进程读取到主进程的ACK通知");
                        AckNotice notice = (AckNotice) envelope.getNotice().getData();
                        // 这里判断是否有已经存在的ACK
                        WebSocketProtos.WebSocketMessage webSocketMessage = ackStore.get(notice.getChatMessageSeq());
                        // A notice of type 1 is handled as an ACK notice and looked up by chat
                        // message seq; if no ACK was stored for that seq, nothing is sent.
                        if (webSocketMessage != null) {
                            Logger.info("[ACK机制优化]从ACK包工厂提取到之前存储的ACK包并发送");
                            if (client != null) {
                                client.sendMessage(webSocketMessage);
                            }
                        }
                    } else {
                        if (client != null) {
                            client.sendMessage(EnvelopeHelper.toWebSocketMessage(envelope));
                        }
                    }
                }
            }).start();
        }

        @Override
        public boolean isReady() throws RemoteException {
            // 返回是否已有socket连接
            WebSocketClient client = webSocketClient;
            // False both before the client is created and while it is not connected.
            return client != null && client.isConnected();
        }

    };


    /**
     * Maps a chat message seq to a prebuilt ACK packet; MessageReader fills it from the packet id
     * and sendMessage reads it.
     */
    private AckCache ackStore = new AckCache();




    /**
     * Synchronized with a null check, so at most one client and one reader thread exist until
     * onDestroy clears the field.
     */
    private synchronized void initWebSocketClient() {

        if (webSocketClient != null) return;

        // Each callback turns a connection event into an envelope through EnvelopeHelper and
        // routes it through dispatchEnvelope, so these envelopes are queued too while no callback
        // is registered.
        webSocketClient = new WebSocketClient(new SocketCallback() {

            @Override
            public void onReconnectExhausted() {
                dispatchEnvelope(EnvelopeHelper.buildAvailabilityEnvelope(1, -1));
            }

            @Override
            public void onFailure(int code) {
                // Auth errors produce a user-offline envelope that carries a retry count taken
                // from the code; other failures produce the same availability envelope as an
                // exhausted reconnect.
                if (SocketErrorCodes.isAuthError(code)) {
                    Log.d(TAG, "onAuthenticationFailure: isForceReLogin");
                    dispatchEnvelope(EnvelopeHelper.buildUserOfflineEnvelope(SocketErrorCodes.getRetryCount(code), code));
                } else {
                    dispatchEnvelope(EnvelopeHelper.buildAvailabilityEnvelope(1, -1));
                }
            }

            @Override
            public void onConnecting() {
                dispatchEnvelope(EnvelopeHelper.buildAvailabilityEnvelope(2, -1));
            }

            @Override
            public void onConnected() {
                // 当连接成功时触发
                dispatchEnvelope(EnvelopeHelper.buildAvailabilityEnvelope(0, -1));
            }

            @Override
            public void onClosed(int code) {
                dispatchEnvelope(EnvelopeHelper.buildAvailabilityEnvelope(3, code));
            }

            @Override
            public void onAcked(long timestamp) {
                dispatchEnvelope(EnvelopeHelper.buildServerTimeUpdateEnvelope(timestamp));
            }

            @Override
            public void onOperateResult(OperateResultNotice result) {
                dispatchEnvelope(EnvelopeHelper.buildOperateResultEnvelope(result));
            }
        });

        webSocketClient.connect();

        // The reader thread starts right after connect and keeps looping until the client reports
        // itself connected.
        new Thread(new MessageReader()).start();
    }


    /**
     * 将Envelope分发给所有已注册的回调接口，尚无回调接口时放入待发队列
     * @param envelope 待分发的封包
     */
    private synchronized void dispatchEnvelope(Envelope envelope) {
        // Synchronized because the reader thread, socket callbacks and binder threads all call it
        // and share pendingEnvelopes; beginBroadcast returns the number of live callbacks.
        int number = listeners.beginBroadcast();
        if (number == 0) {
            Logger.info("尚未有回调接口注册，将Envelope添加至待发队列");
            pendingEnvelopes.offer(envelope);
            return;
        }
        // 广播，回调所有的回调接口
        Logger.info("遍历所有的回调接口，回调onMessageReceived方法");
        for (int i = 0; i < number; i++) {
            MessageReceiver listener = listeners.getBroadcastItem(i);
            if (listener != null) {
                try {
                    // Callbacks whose binder is dead are skipped, and a RemoteException from one
                    // callback is logged while the loop goes on to the rest.
                    if (listener.asBinder().isBinderAlive()) {
                        listener.onMessageReceived(envelope);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        listeners.finishBroadcast();
    }

    @Override
    public Class getServiceClass() {
        return MessagePushService.class;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.info("onBind: 绑定消息推送服务");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        networkStateReceiver = new NetWorkStateReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                // Only a report of lost network triggers scheduleReconnect, and only once a client
                // exists.
                if (!NetworkStatus.isAvailable(context)) {
                    Logger.warn("[WebSocket-重连机制]网络连接不可用，立即尝试重连");
                    if (webSocketClient != null) webSocketClient.scheduleReconnect(true);
                }
            }
        };

        NetWorkStateReceiver.register(this, networkStateReceiver);
    }

    @Override
    public void onDestroy() {
        Logger.info("----------->MessagePushService:onDestroy:消息推送服务销毁");
        // Set first so the reader loop stops before the client is disconnected and cleared.
        destroyed.set(true);
        if (webSocketClient != null) {
            webSocketClient.disconnect();
            webSocketClient = null;
            OutgoingMessageManager.getInstance().clear();
        }
        unregisterReceiver(networkStateReceiver);
        super.onDestroy();

        // 通知消息推送服务已停止
        Intent intent = new Intent();
        // Announces the stop through a broadcast that only receivers holding the given permission
        // string get.
        intent.setAction("action_message_push_service_stop_success");
        sendBroadcast(intent, "com.syralia.cca.permission.MESSAGE_BROADCAST");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent returns without creating a client; START_NOT_STICKY means the system does
        // not restart the service after killing it.
        if (intent == null) return START_NOT_STICKY;
        // The client is created on the first command whatever the action, so
        // ACTION_INIT_WEB_SOCKET_CONNECTION only logs.
        if (webSocketClient == null) {
            initWebSocketClient();
        }
        if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_ACTION))) {
            switch (intent.getStringExtra(EXTRA_ACTION)) {
                case ACTION_INIT_WEB_SOCKET_CONNECTION:
                    Logger.info("启动消息推送服务");
                    break;
                case ACTION_RE_GET_WEB_SOCKET_SERVER:
                    Logger.info("重新获取聊天服务器操作成功");
                    // The client is non-null here because it was created above.
                    webSocketClient.refreshAndConnect();
                    break;
                case ACTION_RE_CONNECT_WEB_SOCKET:
                    Logger.info("重新连接服务器");
                    webSocketClient.scheduleReconnect(false);
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public int getNotificationId() {
        return 12138;
    }

    private class MessageReader implements Runnable {

        @Override
        public void run() {
            WebSocketProtos.WebSocketMessage packet;
            while (!destroyed.get()) {
                // 仅在连接可用时读取数据包
                WebSocketClient client = webSocketClient;
                // With no connected client, the loop goes straight back to the check, repeating
                // until a connected client appears.
                if (client == null || !client.isConnected()) {
                    continue;
                }

                packet = client.takePendingMessage();
                if (packet == null) continue;

                // The envelope is built first; after the ACK handling it goes out two ways, by
                // broadcast to MessageDispatchReceiver in the main process and through
                // dispatchEnvelope to bound callbacks.
                Envelope envelope = EnvelopeHelper.toEnvelope(packet);

                // For chat messages, the payload is parsed for its seq and the ACK is stored
                // instead of sent; if parsing fails, the error is logged and the envelope is still
                // forwarded. Other types get an immediate ACK unless WebSocketMessageType filters
                // them.
                if (WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE == packet.getType()) {
                    Logger.info("[ACK机制优化]聊天消息类型先创建ACK包并存储起来，等入库完成再发送");
                    try {
                        ChatMessages.ChatMessage chatMessage = ChatMessages.ChatMessage.parseFrom(packet.getData());
                        ackStore.addIfAbsent(chatMessage.getSeq(), packet.getId());
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 非过滤类型的消息直接回复ACK
                    if (!WebSocketMessageType.inFilterType(packet.getTypeValue())) client.sendAck(packet.getId());
                }

                // 转发封包到主进程
                MessageDispatchReceiver.sendEnvelope(MessagePushService.this, envelope);
                // 分发封包到所有的回调接口
                dispatchEnvelope(envelope);
            }
        }
    }
}

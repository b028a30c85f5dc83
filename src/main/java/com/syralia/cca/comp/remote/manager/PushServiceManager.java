/*
 * Runs in the app process and connects it to MessagePushService in a separate process. It fetches
 * the WebSocket server address over HTTP and saves it in preferences, then binds and starts the
 * service. Once connected it registers a MessageReceiver callback and watches the binder for
 * death. Outgoing messages are wrapped in an Envelope and passed to the IMessageSender; incoming
 * ones arrive on the callback and are posted to EventCenter with code 1. The usual order is
 * fetchServerAddress, setupService, onServiceConnected; shutdownService reverses it.
 */
package com.syralia.cca.comp.remote.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.syralia.cca.comp.database.bean.GroupMessage;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.IMessageSender;
import com.syralia.cca.comp.remote.api.ServerApiHolder;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.comp.remote.listener.MessageReceiver;
import com.syralia.cca.comp.remote.service.MessagePushService;
import com.syralia.cca.comp.remote.util.AppPreferences;
import com.syralia.cca.lib.base.event.EventCenter;
import com.syralia.cca.lib.base.logging.AppForegroundUtils;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.base.logging.ServiceUtil;
import com.syralia.cca.lib.message.bean.Notice;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.bean.QueryResult;
import com.syralia.cca.module.base.manager.VisitorModeManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import net.grandcentrix.tray.core.ItemNotFoundException;

public class PushServiceManager {
    private static final String TAG = "PushServiceManager";
    /**
     * Volatile so double-checked locking in getInstance cannot return a partly constructed
     * instance.
     */
    private static volatile PushServiceManager instance;

    private PushServiceManager() {
    }

    public static PushServiceManager getInstance() {
        if (instance == null) {
            synchronized (PushServiceManager.class) {
                if (instance == null) {
                    instance = new PushServiceManager();
                }
            }
        }

        return instance;
    }

    /**
     * 标志当前APP是否位于前台
     */
    private boolean foreground = false;

    /**
     * True from a successful bindService until unbindService2. It stops setupService from binding
     * twice and makes binderDied ignore deaths after unbinding.
     */
    private boolean serviceBound = false;

    /**
     * Holds at most one in-flight address request; disposeRequest cancels it.
     */
    private Disposable subscription;

    /**
     * Changed only through setConnectionInfo; nothing else in this class writes it.
     */
    private boolean connected = false;

    /**
     * 获取web socket请求地址
     */
    public void requestServerAddress() {
        // A null action means the start intent carries no EXTRA_ACTION.
        fetchServerAddress(null);
    }

    public void fetchServerAddress(String action) {
        if (VisitorModeManager.INSTANCE.isVisitor()) {
            return;
        }
        // Cancels any earlier request so repeated calls leave only one running.
        disposeRequest();
        // The request runs on the io scheduler and the result is handled on the main thread. A
        // failure goes to RetryOnErrorConsumer with the same action, which may call back here
        // after 10 s. An unsuccessful result or empty data is ignored and is not retried.
        subscription = ServerApiHolder.getApi().fetchServerAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<QueryResult<String>>() {
                    @Override
                    public void accept(QueryResult<String> result) throws Exception {
                        if (result.isSuccessNoHint() && !TextUtils.isEmpty(result.getData())) {
                            Logger.info("消息聊天服务器接口==>" + result.getData());
                            // Saved under the key that loadSavedAddress reads and that
                            // clearSavedAddress and shutdownService delete.
                            new AppPreferences(BaseApplication.getAppContext()).putString("CONFIG_WEBSOCKET_SERVER", result.getData());
                            getInstance().setupService(action);
                        }
                    }
                }, new RetryOnErrorConsumer(this, action));
    }

    public boolean isConnected() {
        return this.connected;
    }

    public String loadSavedAddress() {
        try {
            // A missing key throws ItemNotFoundException, which is turned into a null return.
            return new AppPreferences(BaseApplication.getAppContext()).readString("CONFIG_WEBSOCKET_SERVER");
        } catch (ItemNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clearSavedAddress() {
        new AppPreferences(BaseApplication.getAppContext()).remove("CONFIG_WEBSOCKET_SERVER");
    }

    public void disposeRequest() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * 当前保存token
     */
    private String token;

    public String getToken() {
        return this.token;
    }

    /**
     * 当前保存WebSocket Address
     */
    private String address;

    public String getAddress() {
        return this.address;
    }

    /**
     * 当前前台打开的群聊 id，不在群聊界面时为空
     */
    private String chattingRoomId;

    public String getChattingRoomId() {
        return this.chattingRoomId;
    }

    public void setChattingRoomId(String roomId) {
        this.chattingRoomId = roomId;
    }

    /**
     * Returns true only when the remote process is running, the service is running and the sender
     * reports ready. Otherwise it logs each failing check, asks for a reconnect through
     * setupService and returns false. A RemoteException from isReady propagates to the caller.
     */
    public boolean checkStatus() throws RemoteException {
        boolean process = AppForegroundUtils.isProcessRunning(BaseApplication.getAppContext(), "com.syralia.cca:remote");
        boolean service = ServiceUtil.isServiceRunning(BaseApplication.getAppContext(), MessagePushService.class.getName());
        // A local copy keeps the null check and the isReady call on the same reference if another
        // thread clears the field.
        IMessageSender sender = this.remoteService;
        boolean ready = sender != null && sender.isReady();
        if (process && service && ready) {
            Logger.info("[Check Status]Process/Service/WebSocket are working normally");
            return true;
        }
        if (!process) {
            Logger.info("[Check Status]Process is not exist");
        }
        if (!service) {
            Logger.info("[Check Status]Service is not running");
        }
        if (!ready) {
            Logger.info("[Check Status]WebSocket is disconnected");
        }

        Logger.info("[Check Status]Try to re-setup service");
        getInstance().setupService("ACTION_RE_CONNECT_WEB_SOCKET");
        return false;
    }

    /**
     * 当接收消息时通知Activity
     */
    public MessageReceiver messageReceiver = new MessageReceiver.MessageReceiverStub() {
        @Override
        public void onMessageReceived(Envelope envelope) throws RemoteException {
            // Called by the remote service through Binder, so it runs on a binder thread rather
            // than the main thread.
            Logger.info("onMessageReceived: ");
            EventCenter.post(1, envelope);
        }
    };

    /**
     * 监听远程服务是否异常退出
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Logger.info("binderDied: ");
            // Once unbound, the service is not set up again.
            if (!serviceBound) {
                return;
            }
            // Drops the dead sender so the send methods fall back to setupService until
            // onServiceConnected supplies a new one.
            if (remoteService != null) {
                remoteService.asBinder().unlinkToDeath(this, 0);
                remoteService = null;
            }
            // serviceBound is still true here, so setupService does not bind again and only starts
            // the service without an action.
            setupService(null);
        }
    };

    /**
     * 连接上远程服务时发送消息
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // serviceBound is already true, so the setupService call below only sends a start
            // intent carrying ACTION_INIT_WEB_SOCKET_CONNECTION. A RemoteException while
            // registering or linking is only logged, and remoteService stays set.
            Log.d(TAG, "onServiceConnected: ");
            setupService("ACTION_INIT_WEB_SOCKET_CONNECTION");
            remoteService = IMessageSender.Stub.asInterface(service);
            try {
                remoteService.registerCallback(messageReceiver);
                remoteService.asBinder().linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Does nothing; remoteService is cleared only by binderDied or unbindService2.
            Log.d(TAG, "onServiceDisconnected: ");

        }
    };

    /**
     * Set in onServiceConnected and cleared in binderDied and unbindService2; null means no usable
     * connection.
     */
    private IMessageSender remoteService;

    /**
     * With no connection the envelope is dropped and setupService is triggered instead, so the
     * caller must send again later. A RemoteException from the send is only logged.
     */
    public void sendGroupMessage(GroupMessage message) {
        Log.d(TAG, "sendGroupMessage: " + message.toString());
        try {
            Envelope envelope = new Envelope();
            envelope.setGroupMessage(message);
            IMessageSender sender = remoteService;
            if (sender != null) {
                sender.sendMessage(envelope);
            } else {
                setupService(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as sendGroupMessage: without a sender the message is not queued, only a
     * service setup is started.
     */
    public void sendMessage(UserMessage message) {
        Log.d(TAG, "sendMessage: " + JsonUtil.toJson(message));
        try {
            Envelope envelope = new Envelope();
            envelope.setMessage(message);
            IMessageSender sender = remoteService;
            if (sender != null) {
                sender.sendMessage(envelope);
            } else {
                setupService(null);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fallback as the other send methods: without a sender the notice is dropped and a
     * service setup is triggered.
     */
    public void sendNotice(Notice notice) {
        Logger.info("sendNotice: " + notice.toString());
        try {
            Envelope envelope = new Envelope();
            envelope.setNotice(notice);
            IMessageSender sender = remoteService;
            if (sender != null) {
                sender.sendMessage(envelope);
            } else {
                setupService(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }


    /**
     * 设置连接信息
     *
     * @param connected 是否已连接
     * @param address   连接地址
     * @param token     鉴权密钥
     */
    public void setConnectionInfo(boolean connected, String address, String token) {
        // All three values are replaced together; a null address or token overwrites the earlier
        // one.
        this.connected = connected;
        this.address = address;
        this.token = token;
    }

    /**
     * Setup service when service is not started or stopped
     */
    public void setupService(String action) {
        // Binds only when not already bound, but starts the service on every call, so the action
        // reaches it each time.
        Log.d(TAG, "setupService: ");
        Intent intent = new Intent(BaseApplication.getAppContext(), MessagePushService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("EXTRA_ACTION", action);
        }
        if (!serviceBound) {
            // A false result leaves serviceBound false, so the next call tries to bind again.
            serviceBound = BaseApplication.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Logger.info("绑定消息推送服务结果==》" + serviceBound);
        }
        // On Android O and later a background app cannot use startService, so
        // startForegroundService is used and the intent action is set to ACTION_START_FOREGROUND;
        // any EXTRA_ACTION stays on the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppForegroundUtils.isForeground(BaseApplication.getAppContext())) {
            intent.setAction("ACTION_START_FOREGROUND");
            BaseApplication.getAppContext().startForegroundService(intent);
        } else {
            BaseApplication.getAppContext().startService(intent);
        }

    }

    /**
     * 释放资源解绑远程服务
     */
    public void shutdownService() {
        // Clears the saved address and cancels any address request first, then unbinds, then stops
        // the service.
        new AppPreferences(BaseApplication.getAppContext()).remove("CONFIG_WEBSOCKET_SERVER");
        disposeRequest();
        foreground = false;
        unbindService2();
        Intent intent = new Intent(BaseApplication.getAppContext(), MessagePushService.class);
        BaseApplication.getAppContext().stopService(intent);
    }

    /**
     * 解绑远程服务
     */
    public void unbindService2(){
        // Returns at once when not bound, so calling it twice is harmless.
        if (!serviceBound) {
            // 服务没有绑定，不需要解绑
            return;
        }

        if (remoteService != null) {
            Log.d(TAG, "unbindService: isBinderAlive==>" + remoteService.asBinder().isBinderAlive());
            // Unregistering goes through the binder, so it is attempted only while the remote
            // process is alive; a failure is logged and unbinding continues.
            if (remoteService.asBinder().isBinderAlive()) {
                try {
                    remoteService.unregisterCallback(messageReceiver);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            remoteService = null;
        }

        BaseApplication.getAppContext().unbindService(serviceConnection);
        // With serviceBound false, a later binderDied returns without setting up the service
        // again.
        serviceBound = false;
    }
}

/*
 * Sends one call-signaling message and watches its delivery. An intent either carries a ready
 * UserMessage, which gets a fresh sequence number, or a TYPE code from 1 to 8 that selects a
 * MessageHelper builder for an offer, answer, ICE update, accept, reject, hangup, busy or forward
 * message. After sending, it registers a one-shot delivery callback. If no user received the
 * message, the callback hands the message back to WebRtcCallService as a local send error.
 */
package com.syralia.cca.module.message.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.delivery.DeliveryCallback;
import com.syralia.cca.comp.remote.delivery.DeliveryNotifier;
import com.syralia.cca.comp.remote.util.MessageHelper;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.base.logging.Logger;
import com.syralia.cca.lib.message.bean.ForwardData;
import com.syralia.cca.lib.message.bean.IceUpdate;
import com.syralia.cca.module.base.BaseApplication;
import com.syralia.cca.module.base.util.ServerClock;
import com.syralia.cca.module.webrtc.service.WebRtcCallService;

/**
 * @desc 信令交互
 */
public class CallMessagingService extends IntentService {

    private static final String TAG = "SignalingInteraction";

    public CallMessagingService() {
        super("");
    }

    public CallMessagingService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "onHandleIntent: ");

        // TYPE picks the builder, ID is the receiver, CONTENT is the payload (raw text or JSON),
        // MSG_TYPE is passed to every builder, and TOKEN goes to each builder as well.
        int type = intent.getIntExtra("TYPE", 0);
        String receiver = intent.getStringExtra("ID");
        String content = intent.getStringExtra("CONTENT");
        int contentType = intent.getIntExtra("MSG_TYPE", 0);
        String token = intent.getStringExtra("TOKEN");

        UserMessage userMessage = intent.getParcelableExtra("MESSAGE");

        // A message in the MESSAGE extra takes priority; the TYPE code is used only when none is
        // supplied.
        if (null == userMessage) {

            switch (type) {

                case 1:
                    userMessage = MessageHelper.createCallOfferMessage(receiver, content, contentType, token);
                    break;

                case 2:
                    userMessage = MessageHelper.createAnswerMessage(receiver, content, contentType, token);
                    break;

                case 3:
                    // For ICE updates and forwards, CONTENT is JSON that is parsed into IceUpdate
                    // or ForwardData before the message is built.
                    userMessage = MessageHelper.createCallIceMessage(receiver, JsonUtil.fromJson(content, IceUpdate.class), contentType, token);
                    break;


                case 4:
                    userMessage = MessageHelper.createCallAcceptMessage(receiver, contentType, token);
                    break;

                case 5:
                    userMessage = MessageHelper.createCallRejectMessage(receiver, contentType, token);
                    break;

                case 6:
                    userMessage = MessageHelper.createCallHangupMessage(receiver, contentType, token);
                    break;

                case 7:
                    userMessage = MessageHelper.createCallBusyMessage(receiver, contentType, token);
                    break;

                case 8:
                    userMessage = MessageHelper.createCallForwardMessage(receiver, JsonUtil.fromJson(content, ForwardData.class), contentType, token);
                    break;

                // An unknown TYPE builds nothing, so userMessage stays null.
                default:
                    break;

            }
        } else {
            // A supplied message is sent again with a new sequence id from ServerClock instead of
            // its old one.
            userMessage.setSeq(ServerClock.getInstance().getUniqueId());
        }

        // The sender nickname and avatar are taken from the message itself.
        MessageHelper.sendUserMessageWithSender(userMessage, userMessage.getFromUserNickname(),
                userMessage.getFromUserAvatar());

        DeliveryNotifier.getInstance().register(new DeliveryCallback(userMessage) {
            @Override
            public void onDelivered(int deliveredType, int deliveredUserCount) {
                Logger.debug(String.format("收到聊天消息的投递结果: type = %d, deliveredUserCount = %d", deliveredType, deliveredUserCount));
                // The callback unregisters itself on the first delivery report, so it handles one
                // report at most.
                DeliveryNotifier.getInstance().unregister(this);

                // 如果发送失败
                if (deliveredUserCount <= 0) {
                    // A count of zero or less sends the message back to WebRtcCallService with the
                    // LOCAL_ERROR_SEND action; successful deliveries take no further action.
                    Intent errorIntent = new Intent(BaseApplication.getAppContext(), WebRtcCallService.class);
                    errorIntent.putExtra("EXTRA_USER_MESSAGE", getMessage());
                    errorIntent.setAction("LOCAL_ERROR_SEND");
                    BaseApplication.getAppContext().startService(errorIntent);
                }
            }
        });
    }
}

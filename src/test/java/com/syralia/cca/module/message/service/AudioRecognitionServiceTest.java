/*
 * Checks voice-to-text for a received voice message. An AAC payload is put on the rig's server
 * under the slot id, and a matching AUDIO chat message arrives over the socket.
 * startAudioRecognition is then called with the parsed audio JSON, the row id and the peer id. The
 * result is read back from the message's stored content, where the recognition writes its status
 * and text. The wait parses that content each round until a result exists with a status other than
 * 1.
 */
package com.syralia.cca.module.message.service;

import static org.junit.Assert.*;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.syralia.cca.lib.message.bean.message.AudioMessage;

/** "To text" on a received voice message: the recognized text is stored with the message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class AudioRecognitionServiceTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void theRecognizedTextIsStoredWithTheVoiceMessage() throws Exception {
        okhttp3.WebSocket socket = rig.chat("+85510002701", "+85510002702");
        // An attachment is kept on the server under its id (the upload slot's).
        String url = MessageRig.putFile("2701", new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        // The size of 8 matches the payload's eight bytes; the language is set to "en".
        long seq = MessageRig.sendChat(socket, rig.me, ChatMessages.ChatMessage.Type.AUDIO,
                ChatMessages.AudioMessage.newBuilder().setId("2701").setContentType("audio/aac").setSize(8)
                        .setDuration(3).setMd5("0123456789abcdef0123456789abcdef").setUrl(url).setLang("en").build().toByteString());
        rig.idleUntil(() -> AppDatabase.userMessageDao().findBySeq(seq) != null);
        UserMessage voice = AppDatabase.userMessageDao().findBySeq(seq);
        assertNotNull("voice message stored", voice);

        AudioMessage audio = JsonUtil.fromJson(voice.getContent(), AudioMessage.class);
        // The peer's id string is parsed to a long, so rig.peer must be numeric here, or
        // NumberFormatException is thrown.
        RouteNavigator.startAudioRecognition(audio, voice.getId(), Long.parseLong(rig.peer), false);
        rig.idleUntil(() -> {
            AudioMessage a = JsonUtil.fromJson(AppDatabase.userMessageDao().findBySeq(seq).getContent(), AudioMessage.class);
            // A missing result or a status of 1 keeps the wait going; any other status ends it.
            return a.getAudioRecognitionResult() != null && a.getAudioRecognitionResult().getStatus() != 1;
        });

        AudioMessage after = JsonUtil.fromJson(AppDatabase.userMessageDao().findBySeq(seq).getContent(), AudioMessage.class);
        assertNotNull("a recognition result is kept", after.getAudioRecognitionResult());
        // The wait accepts any status but 1, so a result that settled on some value other than 2
        // is reported here.
        assertEquals("recognized", 2, after.getAudioRecognitionResult().getStatus());
        // A status of 2 alone isn't enough: the recognized text must also be non-empty.
        assertFalse(after.getAudioRecognitionResult().getResult().isEmpty());
    }
}

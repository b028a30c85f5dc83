package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.lib.message.bean.protobuf.ChatMessages;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.utils.ChatMessageSender;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The send worker uploads a chosen file and sends it, and sends a short voice clip inline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SendMsgWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aFileAndAVoiceClipAreUploadedAndReachThePeer() throws Exception {
        // After this call the rig's peer and toPeer fields serve as the recipient and as the
        // peer's incoming queue for the checks below.
        rig.chat("+85510003801", "+85510003802");
        File doc = new File(RemoteRig.app().getCacheDir(), "minutes.txt");
        Files.write(doc.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        File voice = new File(RemoteRig.app().getCacheDir(), "clip.aac");
        byte[] clip = {9, 8, 7, 6, 5, 4, 3, 2, 1};
        Files.write(voice.toPath(), clip);
        ChatMessageSender sender = new ChatMessageSender(false, null, rig.peer);

        sender.sendFile(doc);
        rig.idle();
        ChatMessages.ChatMessage file = rig.nextChat(rig.toPeer);
        assertNotNull("peer got the file", file);
        assertEquals(ChatMessages.ChatMessage.Type.FILE, file.getType());
        ChatMessages.FileMessage fileMessage = ChatMessages.FileMessage.parseFrom(file.getContent());
        assertEquals("minutes.txt", fileMessage.getFileName().toStringUtf8());
        // The downloaded copy must equal the written bytes exactly, so the upload must not alter
        // the content.
        assertArrayEquals(Files.readAllBytes(doc.toPath()), download(fileMessage.getUrl()));

        // 2500 is passed in and the AudioMessage reports a duration of 2, which is 2500 / 1000
        // rounded down to whole seconds.
        sender.sendVoice(voice.getAbsolutePath(), 2500);
        rig.idle();
        ChatMessages.ChatMessage audio = rig.nextChat(rig.toPeer);
        assertNotNull("peer got the voice clip", audio);
        assertEquals(ChatMessages.ChatMessage.Type.AUDIO, audio.getType());
        ChatMessages.AudioMessage audioMessage = ChatMessages.AudioMessage.parseFrom(audio.getContent());
        assertEquals(2, audioMessage.getDuration());
        // A clip this short travels inside the message (the recording is removed once sent).
        assertArrayEquals(clip, audioMessage.getAudio().toByteArray());
    }

    /**
     * Fetches the URL with a fresh OkHttpClient and requires status 200 before returning the whole
     * body; try-with-resources closes the response.
     */
    private static byte[] download(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, r.code());
            return r.body().bytes();
        }
    }
}

/*
 * Round-trips local messages and a notice through EnvelopeHelper's two directions,
 * toWebSocketMessage then toEnvelope, with no socket in between. roundTrip wraps content of a
 * given type in a UserMessage, packs and unpacks it, and checks that its type and seq survive. The
 * tests then parse the returned content JSON with JsonUtil and compare fields. Call content is
 * read back as a plain JsonObject, so those checks do not depend on a typed call class.
 */
package com.syralia.cca.comp.remote.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syralia.cca.comp.database.bean.UserMessage;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.comp.remote.bean.Envelope;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.lib.message.bean.Offer;
import com.syralia.cca.lib.message.bean.message.CallMessage;
import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.URLCardExtra;
import com.syralia.cca.lib.message.bean.message.URLMessage;
import com.syralia.cca.lib.message.bean.notice.MessageNotice;
import com.syralia.cca.lib.message.bean.protobuf.WebSocketProtos;
import com.syralia.cca.lib.message.bean.Notice;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The wire form the socket rests on: what EnvelopeHelper packs for sending is what it unpacks on
 * receipt, per content type (picture, link card, call offer), and a notice keeps its fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EnvelopeHelperTest {

    @Test
    public void contentSurvivesTheWire() {
        // Not every field set here is compared afterwards. Only id, width, size, url and the
        // thumbnail's length are asserted; content type, height and md5 are not.
        ImageMessage image = new ImageMessage();
        image.setId("img-1");
        image.setContentType("image/jpeg");
        image.setSize(2048);
        image.setWidth(640);
        image.setHeight(480);
        image.setMd5("abc");
        image.setUrl("/files/img-1");
        // The thumbnail is a byte array serialized inside the JSON; after the trip only its
        // length, 3, is checked.
        image.setThumbnail(new byte[]{1, 2, 3});
        // The image travels as JSON text in the message content. It is serialized, packed with
        // type 2, unpacked, and parsed back into an ImageMessage.
        ImageMessage imageBack = JsonUtil.fromJson(roundTrip(2, JsonUtil.toJson(image)).getContent(), ImageMessage.class);
        assertEquals("img-1", imageBack.getId());
        assertEquals(640, imageBack.getWidth());
        assertEquals(2048, imageBack.getSize());
        assertEquals("/files/img-1", imageBack.getUrl());
        assertEquals(3, imageBack.getThumbnail().length);

        URLMessage link = new URLMessage("Card of Dara", "say hi", "https://example.test/card", null);
        link.setType(1);
        URLCardExtra card = new URLCardExtra();
        card.setUserId("10001");
        card.setUserNickname("Dara");
        // The card extra rides inside the link's JSON and is read back typed by the class passed
        // to getExtra.
        link.setExtra(card);
        UserMessage linkBack = roundTrip(10, JsonUtil.toJson(link));
        URLMessage linkMessage = JsonUtil.fromJson(linkBack.getContent(), URLMessage.class);
        assertEquals("Card of Dara", linkMessage.getTitle());
        assertEquals("Dara", linkMessage.getExtra(URLCardExtra.class).getUserNickname());
        // The test never sets the search content; it only has to start with the link's title after
        // the trip.
        assertTrue(linkBack.getSearchContent().startsWith("Card of Dara"));

        Offer offer = new Offer();
        offer.setDescription("v=0 sdp");
        CallMessage<Offer> call = new CallMessage<>();
        call.setType(1);
        call.setToken("call-1");
        call.setData(offer);
        // CallMessage is generic over its data, so the check parses into a JsonObject and walks to
        // data.description instead of rebuilding a typed Offer.
        JsonObject callBack = JsonUtil.fromJson(roundTrip(21, JsonUtil.toJson(call)).getContent(), JsonObject.class);
        assertEquals(1, callBack.get("type").getAsInt());
        assertEquals("call-1", callBack.get("token").getAsString());
        assertEquals("v=0 sdp", callBack.getAsJsonObject("data").get("description").getAsString());
    }

    /** A call of a type this version does not know (a newer client's) is still kept. */
    @Test
    public void aCallOfAnUnknownTypeIsKept() {
        // The content is hand-written JSON with call type 9 and never passes through a
        // CallMessage. Its type and token must still come back unchanged.
        JsonObject back = JsonUtil.fromJson(roundTrip(21, "{\"type\":9,\"token\":\"call-2\"}").getContent(), JsonObject.class);
        assertEquals(9, back.get("type").getAsInt());
        assertEquals("call-2", back.get("token").getAsString());
    }

    @Test
    public void takeBackNoticeKeepsItsTarget() {
        // A MessageNotice of type 6 is wrapped in a Notice of type 7, the same outer type
        // MessagePushServiceTest matches its delivery notice on.
        MessageNotice takeBack = new MessageNotice();
        takeBack.setType(6);
        takeBack.setSeq(99L);
        takeBack.setToUserId("10002");
        takeBack.setTimestamp(1234L);
        Notice<MessageNotice> notice = new Notice<>();
        notice.setType(7);
        notice.setData(takeBack);
        Envelope out = new Envelope();
        out.setNotice(notice);

        // Unlike a message, a notice is packed as a CHAT_MESSAGE_NOTICE frame. The unpacking side
        // must restore both the outer notice type and the inner MessageNotice fields.
        WebSocketProtos.WebSocketMessage frame = EnvelopeHelper.toWebSocketMessage(out);
        assertEquals(WebSocketProtos.WebSocketMessage.Type.CHAT_MESSAGE_NOTICE, frame.getType());
        Envelope back = EnvelopeHelper.toEnvelope(frame);
        assertEquals(7, back.getNotice().getType());
        // The data comes back as an Object and is cast; if the unpacking produced another inner
        // class, the test would fail here with a cast error.
        MessageNotice noticeBack = (MessageNotice) back.getNotice().getData();
        assertEquals(6, noticeBack.getType());
        assertEquals(99L, noticeBack.getSeq());
        assertEquals("10002", noticeBack.getToUserId());
    }

    /** Packs a message of the local type as the sender does and unpacks it as the receiver does. */
    private static UserMessage roundTrip(int type, String content) {
        // Seq 42 and recipient 10002 are fixed, so every trip can check seq without the caller
        // passing it.
        UserMessage message = new UserMessage();
        message.setSeq(42L);
        message.setType(type);
        message.setToUserId("10002");
        message.setContent(content);
        Envelope out = new Envelope();
        out.setMessage(message);
        // Both directions run in one expression. A null message after unpacking means the frame
        // was not read back as a message, and the assert below reports it.
        Envelope back = EnvelopeHelper.toEnvelope(EnvelopeHelper.toWebSocketMessage(out));
        assertNotNull("unpacked", back.getMessage());
        assertEquals(type, back.getMessage().getType());
        assertEquals(42L, back.getMessage().getSeq());
        return back.getMessage();
    }
}

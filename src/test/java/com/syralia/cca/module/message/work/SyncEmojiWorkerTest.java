package com.syralia.cca.module.message.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Emoji;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.utils.MessageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** The sticker catalogue sync fetches a new emoji of the server's set and keeps it locally. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class SyncEmojiWorkerTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aNewEmojiIsDownloadedAndStored() throws Exception {
        RemoteRig.signedIn("+85510004101", "Dara");
        byte[] png = MessageRig.png(4101);
        // This md5 is written into the catalogue entry and also used as the lookup key afterwards,
        // so the two must agree.
        String md5 = MessageRig.md5(png);
        String url = MessageRig.putFile("emoji-4101.png", png);
        BackendStandIn.put("emot/emoji", "{\"name\":\"wave\",\"url\":\"" + url + "\",\"md5\":\"" + md5 + "\",\"sequence\":1}");

        MessageUtils.enqueueSyncEmoji();
        rig.idleUntil(() -> AppDatabase.getInstance().findEmoji(1, md5, -1L) != null);

        Emoji kept = AppDatabase.getInstance().findEmoji(1, md5, -1L);
        assertNotNull("stored", kept);
        // Comparing file contents, not only the row, shows the download wrote the exact bytes to
        // the path the row records.
        assertArrayEquals("its file is kept", png, Files.readAllBytes(new File(kept.getPath()).toPath()));
    }
}

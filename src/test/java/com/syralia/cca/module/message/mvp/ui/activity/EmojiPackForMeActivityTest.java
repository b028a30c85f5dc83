package com.syralia.cca.module.message.mvp.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.remote.RemoteRig;
import com.syralia.cca.comp.remote.RemoteTestApp;
import com.syralia.cca.module.message.MessageRig;
import com.syralia.cca.module.message.R;
import com.syralia.cca.module.message.work.EmojiPackageDownloadWorker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;

/** MSG-19: "my sticker packs" lists a downloaded pack; its remove button takes it off the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RemoteTestApp.class)
public class EmojiPackForMeActivityTest {

    @Rule
    public MessageRig rig = new MessageRig();

    @Test
    public void aDownloadedPackIsRemoved() throws Exception {
        RemoteRig.signedIn("+85510001901", "Dara");
        byte[] gif = MessageRig.png(1901);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(gif)));
        String icon = MessageRig.putFile("pack-1901.gif", gif);
        long pack = BackendStandIn.put("emot/gif/category", "{\"name\":\"Owls\",\"icon\":\"" + icon + "\"}");
        BackendStandIn.put("emot/gif", "{\"categoryId\":" + pack + ",\"name\":\"hoot\",\"url\":\""
                + MessageRig.putFile("hoot-1901.gif", gif) + "\",\"md5\":\"" + md5 + "\",\"sequence\":1}");
        WorkManager.getInstance(RemoteRig.app()).enqueue(new OneTimeWorkRequest.Builder(EmojiPackageDownloadWorker.class)
                .setInputData(new Data.Builder().putLong("id", pack).putString("icon", icon).putString("name", "Owls").build()).build());
        rig.idleUntil(() -> !AppDatabase.effectDao().findByCategoryId(pack).isEmpty());

        EmojiPackForMeActivity activity = Robolectric.buildActivity(EmojiPackForMeActivity.class,
                new Intent(RemoteRig.app(), EmojiPackForMeActivity.class)).setup().get();
        assertTrue("listed", rig.shows(activity, "Owls"));
        activity.findViewById(R.id.optionsIv).performClick();
        rig.idle();

        assertTrue("removed", AppDatabase.effectDao().findByCategoryId(pack).isEmpty());
    }
}

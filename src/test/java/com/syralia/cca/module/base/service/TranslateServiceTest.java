package com.syralia.cca.module.base.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.comp.database.beanextra.TranslateExt;
import com.syralia.cca.lib.base.logging.JsonUtil;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.bean.request.TranslateRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** BASE-04: the chat bubble's "translate" sends one message to the translate API and stores the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class TranslateServiceTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    private void translate(long seq, int chatType) {
        TranslateRequest request = new TranslateRequest();
        request.setContent("good morning");
        request.setTargetLang("zh");
        request.setFromExt(JsonUtil.toJson(new TranslateExt(chatType, seq)));
        TranslateService.startTranslate(RuntimeEnvironment.getApplication(), request);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TranslateService service = Robolectric.buildIntentService(TranslateService.class, started).create().get();
        service.onHandleIntent(started);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void translationOfAUserChatMessageIsStored() {
        translate(5L, 1);

        // The stand-in's translation of the text is stored for the message, as its text to show.
        Translation translation = AppDatabase.getTranslationDao().getById(5L);
        assertNotNull(translation);
        assertTrue(translation.getOrigin().contains("good morning"));
    }

    @Test
    public void aMessageOfAnUnknownChatTypeStoresNothing() {
        translate(6L, 9);

        assertNull(AppDatabase.getTranslationDao().getById(6L));
    }
}

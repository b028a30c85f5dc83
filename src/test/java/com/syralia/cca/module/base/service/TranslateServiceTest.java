/*
 * Checks that tapping translate on a chat bubble bound with no translation stores a translation
 * for that bubble's message. The click only starts TranslateService, so the test takes the started
 * intent and runs the service's handling on it by hand. It then reads the stored Translation row
 * by the same message id. The SignedInBackend rule supplies the signed-in backend that the service
 * calls.
 */
package com.syralia.cca.module.base.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.syralia.cca.comp.database.AppDatabase;
import com.syralia.cca.comp.database.bean.Translation;
import com.syralia.cca.module.base.BaseTestApp;
import com.syralia.cca.module.base.SignedInBackend;
import com.syralia.cca.module.base.view.TranslateSupportLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A chat bubble's "translate" (TranslateSupportLayout) starts the translate service, which
 * sends the text to the translate API and stores the translation of the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApp.class)
public class TranslateServiceTest {

    /**
     * Gives the service a signed-in session and a backend to answer its translate request.
     */
    @Rule
    public final SignedInBackend backend = new SignedInBackend();

    @Test
    public void translationOfTheMessageIsStored() {
        TranslateSupportLayout bubble = new TranslateSupportLayout(Robolectric.buildActivity(Activity.class).setup().get());
        // This id is the key the stored translation is later read back by, so the two values must
        // match.
        bubble.setMessageId(77L);
        bubble.setSourceText("bonjour");
        bubble.setTranslateResult(null); // bound with no translation yet
        bubble.getTranslateBtn().performClick();
        // Robolectric records a started service without running it, so the intent the click
        // produced is fetched here.
        Intent started = SignedInBackend.startedService(TranslateService.class);
        // Calls onHandleIntent directly on a created service so the translation runs synchronously
        // in the test thread.
        Robolectric.buildIntentService(TranslateService.class, started).create().get().onHandleIntent(started);
        // Runs whatever the service posted to the main looper before the database is read.
        ShadowLooper.idleMainLooper();

        Translation translation = AppDatabase.getTranslationDao().getById(77L);
        // Pins only the stored state value, not what it means.
        assertEquals(0, translation.getState());
        // Only the suffix is checked, so whatever the backend puts before the closing bracket may
        // vary.
        assertEquals(true, translation.getResult().endsWith("] bonjour"));
    }
}

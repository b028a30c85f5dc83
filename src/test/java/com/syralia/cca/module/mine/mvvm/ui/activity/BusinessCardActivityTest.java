/*
 * Builds the business-card activity with no intent, idles once, and checks that its name and ID
 * text views hold the fixed values it sets for itself.
 */
package com.syralia.cca.module.mine.mvvm.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The (deprecated, uncalled) business-card demo shows its fixed card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class BusinessCardActivityTest {

    @Rule
    public final MineRig rig = new MineRig();

    @Test
    public void theDemoCardShowsItsFixedData() {
        BusinessCardActivity activity = Robolectric.buildActivity(BusinessCardActivity.class).setup().get();
        idle();

        assertEquals("Jordan", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("ID:1234", ((TextView) activity.findViewById(R.id.idTv)).getText().toString());
    }
}

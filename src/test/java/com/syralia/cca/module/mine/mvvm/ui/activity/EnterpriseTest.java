package com.syralia.cca.module.mine.mvvm.ui.activity;

import static com.syralia.cca.module.mine.MineRig.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.mine.MineRig;
import com.syralia.cca.module.mine.MineTestApp;
import com.syralia.cca.module.mine.R;
import com.syralia.cca.module.mine.api.MineApiHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My enterprises from the mine tab: the list with its delete, creating one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MineTestApp.class)
public class EnterpriseTest {

    @Rule
    public final MineRig rig = new MineRig();

    /**
     * Lays the screen out first, then searches its whole view tree for the text.
     */
    private static boolean shows(Activity screen, String text) {
        layOut(screen);
        return findText(screen.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void myEnterprisesAreListedAndDeleted() {
        BackendStandIn.put("enterprise", "{\"name\":\"Acme\",\"position\":\"CTO\",\"professionName\":\"IT\"}");
        RouteNavigator.openMyEnterprise();
        MyEnterpriseActivity screen = open(MyEnterpriseActivity.class);
        idleUntil(() -> shows(screen, "Acme"));
        assertTrue(shows(screen, "Acme"));

        // The delete takes this order: the management label, then row 0, then functionTv, then the
        // dialog's positive button.
        findText(screen.getWindow().getDecorView(), screen.getString(R.string.management)).performClick();
        tapRow(screen, 0);
        click(screen, R.id.functionTv);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> !shows(screen, "Acme"));

        assertFalse(shows(screen, "Acme"));
        // Asks the back-end directly, so the check does not rest only on what the screen shows.
        assertTrue(MineApiHolder.getMineApi().findEnterprises(-1, "0").blockingFirst().getData().getList().isEmpty());
    }

    @Test
    public void aNewEnterpriseIsSubmittedAndListed() {
        BackendStandIn.put("basic/profession", "{\"name\":\"Engineer\"}");
        RouteNavigator.openMyEnterprise();
        MyEnterpriseActivity screen = open(MyEnterpriseActivity.class);
        click(screen, R.id.functionTv);
        EditEnterpriseActivity edit = open(EditEnterpriseActivity.class);
        idle();
        type(edit.findViewById(R.id.nameFmv), "Globex");
        type(edit.findViewById(R.id.positionFmv), "CEO");
        // The profession field opens a picker dialog; confirming it selects the profession seeded
        // above.
        edit.findViewById(R.id.professionFmv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBt).performClick();
        View save = findText(edit.getWindow().getDecorView(), edit.getString(R.string.mine_label_save));
        save.performClick();
        idleUntil(edit::isFinishing);

        assertTrue(edit.isFinishing());
        idleUntil(() -> shows(screen, "Globex"));
        // The seeded profession's name appears in the list row once the new enterprise is saved.
        assertTrue(shows(screen, "Engineer"));
    }
}

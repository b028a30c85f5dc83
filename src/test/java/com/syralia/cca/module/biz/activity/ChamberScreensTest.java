package com.syralia.cca.module.biz.activity;

import static com.syralia.cca.module.people.PeopleRig.await;
import static com.syralia.cca.module.people.PeopleRig.open;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syralia.backend.BackendStandIn;
import com.syralia.cca.comp.router.navigation.RouteNavigator;
import com.syralia.cca.module.biz.BizRig;
import com.syralia.cca.module.biz.BizTestApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A chamber's business opportunities and events; saved posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BizTestApp.class)
public class ChamberScreensTest {

    @Rule
    public final BizRig rig = new BizRig();

    /** BIZ-04: a chamber's business opportunities are listed. */
    @Test
    public void ccBusinessListsTheChambersPosts() {
        BackendStandIn.put("bo", "{\"ccId\":\"5\",\"content\":\"Shared warehouse\"}");
        CCBusinessActivity activity = open(CCBusinessActivity.class, () -> RouteNavigator.openCcBusiness("5"));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** BIZ-06: the posts I saved are listed. */
    @Test
    public void myCollectListsSavedPosts() {
        BackendStandIn.put("bo/like/favorites", "{\"content\":\"Saved lead\"}");
        MyCollectActivity activity = open(MyCollectActivity.class, RouteNavigator::openMyCollect);
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** BIZ-11: a chamber leader sees the chamber's running events to manage. */
    @Test
    public void eventManagementListsTheChambersEvents() {
        BackendStandIn.put("cc/activity", "{\"ccId\":5,\"top\":false,\"actStatus\":2,\"title\":\"Golf day\",\"activityInfoId\":\"a1\"}");
        EventManagementActivity activity = open(EventManagementActivity.class, () -> RouteNavigator.openCcaEventManagement(5L));
        assertTrue(await(() -> BizRig.listed(activity) > 0));
    }

    /** BIZ-14 and BIZ-19: the event and news detail screens (binding only) open. */
    @Test
    public void detailStubsOpen() {
        assertTrue(Robolectric.buildActivity(EventDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class)).setup().get().getWindow().getDecorView().isShown());
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)).setup().get().getWindow().getDecorView().isShown());
    }
}

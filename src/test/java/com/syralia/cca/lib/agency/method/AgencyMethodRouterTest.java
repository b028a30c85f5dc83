package com.syralia.cca.lib.agency.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.syralia.cca.lib.agency.TestRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Cross-module calls as the modules make them: a static call on AgencyMethodRouter reaches the
 * provider registered at the module's path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AgencyMethodRouterTest {

    /**
     * Static so that provider instances made by the router can reach it, and cleared before each
     * test because it outlives a single test.
     */
    static final List<String> calls = new ArrayList<>();

    /** Stands in for the moment module's provider at /Moment/agency_method. */
    public static class MomentMethods extends AgencyMethodImpl {
        @Override
        public void openMomentPage(String action, String id) {
            calls.add("moment " + action + " " + id);
        }
    }

    /** Stands in for the message module's provider at /Message/agency_message. */
    public static class MessageMethods extends AgencyMethodImpl {
        /**
         * Held per instance, so a later hasPendingMessage call sees the badge only if the same
         * instance answers both calls.
         */
        private int badge;

        @Override
        public void applyBadgeCount(int total) {
            badge = total;
        }

        @Override
        public boolean hasPendingMessage() {
            return badge > 0;
        }

        @Override
        public void sendMessageBundle(Bundle bundle) {
            calls.add("send " + bundle.getString("text"));
        }
    }

    @Before
    public void registerProviders() {
        calls.clear();
        TestRoutes.provide("/Moment/agency_method", MomentMethods.class);
        TestRoutes.provide("/Message/agency_message", MessageMethods.class);
        // Registers the base class as is at this path, so calls routed here run no test override.
        TestRoutes.provide("/Mine/agency_mine", AgencyMethodImpl.class);
    }

    @Test
    public void callsReachTheProviderOfTheirModule() {
        AgencyMethodRouter.openMomentPage("detail", "42");
        Bundle bundle = new Bundle();
        bundle.putString("text", "hello");
        AgencyMethodRouter.sendMessageBundle(bundle);

        assertEquals(List.of("moment detail 42", "send hello"), calls);
    }

    @Test
    public void callsToOnePathShareOneProvider() {
        AgencyMethodRouter.applyBadgeCount(3);
        // 3 gives badge > 0, so true; after 0 it is false, which only holds if both calls reach
        // one provider instance.
        assertTrue(AgencyMethodRouter.hasPendingMessage());
        AgencyMethodRouter.applyBadgeCount(0);
        assertEquals(false, AgencyMethodRouter.hasPendingMessage());
    }

    @Test
    public void aCallTheProviderDoesNotServeDoesNothing() {
        AgencyMethodRouter.releaseMine();
        AgencyMethodRouter.refreshMoments();
        assertTrue(calls.isEmpty());
    }
}

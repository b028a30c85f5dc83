package com.syralia.cca.module.people;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.syralia.cca.lib.agency.method.AgencyMethod;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the message part's provider at /Message/agency_message in people's tests: keeps
 * the messages the people screens hand to the chat (a group's "created" notice) instead of
 * sending them.
 */
public class MessageAgencyStandIn implements AgencyMethod {

    public static final List<Bundle> SENT = new ArrayList<>();

    @Override
    public void sendMessageBundle(Bundle bundle) {
        SENT.add(bundle);
    }

    @Override
    public void releaseMine() {
    }

    @Override
    public void handleMessageBundle(Bundle bundle) {
    }

    @Override
    public void processBundle(Bundle bundle) {
    }

    @Override
    public void disposeOnDestroy(LifecycleOwner owner, Disposable disposable) {
    }

    @Override
    public void applyBadgeCount(int total) {
    }

    @Override
    public void refreshMoments() {
    }

    @Override
    public void openMediaEditor(String origin, String mime) {
    }

    @Override
    public void openMomentPage(String action, String id) {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean hasPendingMessage() {
        return false;
    }
}

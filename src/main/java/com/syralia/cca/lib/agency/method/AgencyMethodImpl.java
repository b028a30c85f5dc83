/*
 * Base provider for AgencyMethod: disposeOnDestroy ties an RxJava Disposable to an Android
 * lifecycle, and every other method forwards to the matching no-op in AgencyMethodHelper, so a
 * subclass overrides only what its module serves.
 */
package com.syralia.cca.lib.agency.method;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.Disposable;

public class AgencyMethodImpl implements AgencyMethod {

    @Override
    public void disposeOnDestroy(LifecycleOwner owner, Disposable disposable) {
        // The observer stays registered until the owner is destroyed; if the owner is already
        // DESTROYED when this runs, no ON_DESTROY event is delivered and the disposable is left
        // undisposed.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Other events such as ON_STOP are ignored, and a null disposable turns the whole call
            // into a no-op.
            if (event.equals(Lifecycle.Event.ON_DESTROY) && disposable != null) {
                disposable.dispose();
            }
        });
    }

    @Override
    public void releaseMine() {
        AgencyMethodHelper.releaseMine(this);
    }

    @Override
    public void handleMessageBundle(Bundle bundle) {
        AgencyMethodHelper.handleMessageBundle(this, bundle);
    }

    @Override
    public void sendMessageBundle(Bundle bundle) {
        AgencyMethodHelper.sendMessageBundle(this, bundle);
    }

    @Override
    public void processBundle(Bundle bundle) {
        AgencyMethodHelper.processBundle(this, bundle);
    }

    @Override
    public void applyBadgeCount(int total) {
        AgencyMethodHelper.applyBadgeCount(this, total);
    }

    @Override
    public void refreshMoments() {
        AgencyMethodHelper.refreshMoments(this);
    }

    @Override
    public void openMediaEditor(String origin, String mime) {
        AgencyMethodHelper.openMediaEditor(this, origin, mime);
    }

    @Override
    public void openMomentPage(String action, String id) {
        AgencyMethodHelper.openMomentPage(this, action, id);
    }

    @Override
    public void init(Context context) {
        AgencyMethodHelper.initContext(this, context);
    }

    @Override
    public boolean hasPendingMessage() {
        // Answers false unless a subclass overrides this.
        return AgencyMethodHelper.hasPendingMessage(this);
    }
}

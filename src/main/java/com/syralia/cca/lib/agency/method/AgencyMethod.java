/*
 * Declares the operations an ARouter provider exposes; AgencyMethodRouter fetches an
 * implementation by route path and calls one method on it, and AgencyMethodImpl supplies the
 * defaults.
 */
package com.syralia.cca.lib.agency.method;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.disposables.Disposable;

public interface AgencyMethod extends IProvider {

    void releaseMine();

    void handleMessageBundle(Bundle bundle);

    void sendMessageBundle(Bundle bundle);

    void processBundle(Bundle bundle);

    void disposeOnDestroy(LifecycleOwner owner, Disposable disposable);

    void applyBadgeCount(int total);

    void refreshMoments();

    void openMediaEditor(String origin, String mime);

    void openMomentPage(String action, String id);

    @Override
    void init(Context context);

    /**
     * The default in AgencyMethodImpl always answers false.
     */
    boolean hasPendingMessage();
}

package com.syralia.cca.host;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Host side, binds as on a device: a bound service's connection is told the component it reached
 * (the push library's accs dispatcher reads it), where Robolectric passes null unless a test names
 * one; a bind with no component set for it gets the service its intent names or resolves to, with
 * the binder Robolectric would give. And unbinding does not call the connection's
 * onServiceDisconnected (a device calls it only when the service's process dies); Robolectric's
 * call sends the accs dispatcher, which unbinds there, round for ever.
 */
@Implements(Instrumentation.class)
public class ShadowBindService extends ShadowInstrumentation {

    public ShadowBindService() {
        setUnbindServiceCallsOnServiceDisconnected(false);
    }

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper data = super.getServiceConnectionDataWrapper(intent);
        if (data.componentNameForBindService != null) {
            return data;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            component = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        return component == null ? data : new ServiceConnectionDataWrapper(component, data.binderForBindService);
    }
}

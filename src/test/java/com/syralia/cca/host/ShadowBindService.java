package com.syralia.cca.host;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Host side: on a device a bound service's connection is told the component it reached (the push
 * library's accs dispatcher reads it); Robolectric passes null unless a test names one. A bind
 * with no component set for it gets the service its intent names or resolves to, with the binder
 * Robolectric would give.
 */
@Implements(Instrumentation.class)
public class ShadowBindService extends ShadowInstrumentation {

    @Override
    protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
        ServiceConnectionDataWrapper data = super.getServiceConnectionDataWrapper(intent);
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            component = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (data.componentNameForBindService != null || component == null) {
            return data;
        }
        return new ServiceConnectionDataWrapper(component, data.binderForBindService);
    }
}

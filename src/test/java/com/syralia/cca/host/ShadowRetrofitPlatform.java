package com.syralia.cca.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Retrofit picks its Android platform (callbacks of Call.enqueue on the main thread) only when the
 * VM is Dalvik; on the test JVM it would run them on OkHttp's threads, which no device does. This
 * gives Retrofit the platform it has on a device (host side of the Robolectric run).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected static Object findPlatform() {
        return ReflectionHelpers.callConstructor(ReflectionHelpers.loadClass(
                ShadowRetrofitPlatform.class.getClassLoader(), "retrofit2.Platform$Android"));
    }
}

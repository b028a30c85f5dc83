package com.syralia.cca.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Host side of the Robolectric run: ARouter keeps its state in statics, bound to the first
 * application it was given. Each test starts a new application, as each start of the app on a
 * device does; so when ARouter.init gets another application than the one it holds, its statics
 * are cleared first and it initialises as on a fresh start.
 */
@Implements(ARouter.class)
public class ShadowARouter {

  @Implementation
  protected static void init(Application application) {
    Class<?> router = ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
        "com.alibaba.android.arouter.launcher._ARouter");
    Object held = ReflectionHelpers.getStaticField(router, "mContext");
    if (held != null && held != application) {
      ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(ARouter.class.getClassLoader(),
          "com.alibaba.android.arouter.core.Warehouse"), "clear");
      ReflectionHelpers.setStaticField(router, "hasInit", false);
      ReflectionHelpers.setStaticField(router, "instance", null);
      ReflectionHelpers.setStaticField(router, "mContext", null);
      ReflectionHelpers.setStaticField(router, "interceptorService", null);
      ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
      ReflectionHelpers.setStaticField(ARouter.class, "instance", null);
    }
    reflector(ARouterReflector.class).init(application);
  }

  @ForType(ARouter.class)
  interface ARouterReflector {
    @Static
    @Direct
    void init(Application application);
  }
}

package com.syralia.cca.host;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host side of the Robolectric run: ARouter finds its route tables by scanning the APK's dex files,
 * which a JVM run has none of. Its build plugin instead fills loadRouterMap() with the generated
 * tables; this shadow does the same, so ARouter.init registers them and skips the scan.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {
  private static final String[] TABLES = {
      "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
      "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
      "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
      "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
  };

  @Implementation
  protected static void loadRouterMap() {
    for (String table : TABLES) {
      ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register",
          ClassParameter.from(String.class, table));
    }
  }
}

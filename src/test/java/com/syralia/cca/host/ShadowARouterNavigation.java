package com.syralia.cca.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host side of the Robolectric run: an app build runs ARouter's classes through Jetifier, so the
 * fragment a route builds gets the postcard's extras as its arguments when it is an androidx
 * Fragment. The un-jetified library on this class path only knows the support-library Fragment;
 * this gives an androidx fragment its arguments as the jetified library does.
 */
@Implements(className = "com.alibaba.android.arouter.launcher._ARouter", isInAndroidSdk = false)
public class ShadowARouterNavigation {

  @RealObject
  private Object realRouter;

  @Implementation
  protected Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
    Object result = reflector(RouterReflector.class, realRouter).navigation(context, postcard, requestCode, callback);
    if (result instanceof Fragment && ((Fragment) result).getArguments() == null) {
      ((Fragment) result).setArguments(postcard.getExtras());
    }
    return result;
  }

  @ForType(className = "com.alibaba.android.arouter.launcher._ARouter")
  interface RouterReflector {
    @Direct
    Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback);
  }
}

/*
 * Callbacks that mirror Application's attachBaseContext, onCreate and onTerminate, so that
 * delegates such as AppInitDelegate run at those points.
 */
package com.syralia.cca.module.base.delegate;

import android.app.Application;
import android.content.Context;

public interface ApplicationLifecycle {

  /**
   * 做一些全局context的提取
   */
  void attachBaseContext(Context base);

  /**
   * 使Application的onCreate生命周期内提供代理实现
   */
  void onCreate(Application application);

  /**
   * Application的onTerminate生命周期内调用
   */
  void onTerminate(Application application);
}

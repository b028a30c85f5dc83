/*
 * Contract for activities that hand their layout and creation work to a delegate, switched on by
 * isEnabled.
 */
package com.syralia.cca.module.base.delegate;

import android.os.Bundle;

public interface ActivityDelegate {
  //初始化布局
  int getLayoutId();
  //初始化即将展示的数据
  void onCreate2(Bundle savedInstanceState);
  //用这个来控制要不要使用代理
  boolean isEnabled();
}

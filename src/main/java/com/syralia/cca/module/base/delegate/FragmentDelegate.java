/*
 * Contract for fragments that hand layout, view creation, pause and destroy work to a delegate,
 * switched on by isEnabled.
 */
package com.syralia.cca.module.base.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface FragmentDelegate {
  //初始化布局
  int getLayoutId();
  //初始化即将展示的数据
  void onCreateView2(LayoutInflater inflater, ViewGroup container
      , Bundle savedInstanceState);
  //暂停的时候
  void onPause2();
  //视图消失的时候
  void onDestroy2();
  //用这个来控制要不要使用代理
  boolean isEnabled();
}

package com.syralia.cca.module.base.menu;

/**
 * description: 按钮点击的监听处理
 */
public interface MenuActionHandler {


}

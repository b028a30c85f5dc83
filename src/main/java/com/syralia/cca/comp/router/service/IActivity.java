package com.syralia.cca.comp.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider that names a module's activity class, for callers that build the intent
 * themselves.
 */
public interface IActivity extends IProvider {

    Class<?> getActivityClass();
}

package com.syralia.cca.module.biz;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;

import com.syralia.cca.module.base.BaseTestApp;

import org.robolectric.util.ReflectionHelpers;

/**
 * Base's test application plus the biz layout mappers the biz screens meet (the app's root mapper,
 * com.syralia.cca.DataBinderMapperImpl in start's folder, is not in the build yet).
 */
public class BizTestApp extends BaseTestApp {

    @Override
    public void onCreate() {
        super.onCreate();
        MergedDataBinderMapper mapper = ReflectionHelpers.getStaticField(DataBindingUtil.class, "sMapper");
        mapper.addMapper(new com.syralia.cca.module.biz.DataBinderMapperImpl());
    }
}

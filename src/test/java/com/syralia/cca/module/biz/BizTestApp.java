package com.syralia.cca.module.biz;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;

import com.amap.api.location.AMapLocationClient;
import com.syralia.cca.module.base.BaseTestApp;

import org.robolectric.util.ReflectionHelpers;

/**
 * Base's test application plus two things the biz screens meet: the biz layout mappers (the app's
 * root mapper, com.syralia.cca.DataBinderMapperImpl in start's folder, is not in the build yet) and
 * the user's acceptance of the privacy terms, which the location SDK checks before any use.
 */
public class BizTestApp extends BaseTestApp {

    @Override
    public void onCreate() {
        super.onCreate();
        MergedDataBinderMapper mapper = ReflectionHelpers.getStaticField(DataBindingUtil.class, "sMapper");
        mapper.addMapper(new com.syralia.cca.module.biz.DataBinderMapperImpl());
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }
}

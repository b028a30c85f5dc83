package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.bean.CcaInfo;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a CcaInfo as JSON text in one column and parses that same JSON form back.
 */
public class CcaInfoConverter implements PropertyConverter<CcaInfo, String> {

    @Override
    public CcaInfo convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, CcaInfo.class);
    }

    @Override
    public String convertToDatabaseValue(CcaInfo entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

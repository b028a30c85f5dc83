package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.bean.EnterpriseInfo;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a EnterpriseInfo as JSON text in one column and parses that same JSON form back.
 */
public class EnterpriseInfoConverter implements PropertyConverter<EnterpriseInfo, String> {

    @Override
    public EnterpriseInfo convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, EnterpriseInfo.class);
    }

    @Override
    public String convertToDatabaseValue(EnterpriseInfo entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

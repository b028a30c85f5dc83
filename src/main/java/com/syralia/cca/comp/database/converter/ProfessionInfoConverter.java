package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.bean.ProfessionInfo;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a ProfessionInfo as JSON text in one column and parses that same JSON form back.
 */
public class ProfessionInfoConverter implements PropertyConverter<ProfessionInfo, String> {

    @Override
    public ProfessionInfo convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, ProfessionInfo.class);
    }

    @Override
    public String convertToDatabaseValue(ProfessionInfo entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

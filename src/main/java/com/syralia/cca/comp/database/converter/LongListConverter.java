package com.syralia.cca.comp.database.converter;

import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of Long as JSON text in one column and parses that same JSON form back.
 */
public class LongListConverter implements PropertyConverter<List<Long>, String> {

    @Override
    public List<Long> convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseList(databaseValue, Long.class);
    }

    @Override
    public String convertToDatabaseValue(List<Long> entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

package com.syralia.cca.comp.database.converter;

import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of String as JSON text in one column and parses that same JSON form back.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseList(databaseValue, String.class);
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

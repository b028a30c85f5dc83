package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.beanextra.Statis;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a Statis as JSON text in one column and parses that same JSON form back.
 */
public class StatisConverter implements PropertyConverter<Statis, String> {

    @Override
    public Statis convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, Statis.class);
    }

    @Override
    public String convertToDatabaseValue(Statis entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

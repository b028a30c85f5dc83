package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.bean.Moment;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a Moment as JSON text in one column and parses that same JSON form back.
 */
public class MomentConverter implements PropertyConverter<Moment, String> {

    @Override
    public Moment convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, Moment.class);
    }

    @Override
    public String convertToDatabaseValue(Moment entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

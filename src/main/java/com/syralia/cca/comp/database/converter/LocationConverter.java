package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.beanextra.MomentLocation;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a MomentLocation as JSON text in one column and parses that same JSON form back.
 */
public class LocationConverter implements PropertyConverter<MomentLocation, String> {

    @Override
    public MomentLocation convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, MomentLocation.class);
    }

    @Override
    public String convertToDatabaseValue(MomentLocation entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

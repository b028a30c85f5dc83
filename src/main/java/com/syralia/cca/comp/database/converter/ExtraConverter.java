package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.beanextra.MomentExtra;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a MomentExtra as JSON text in one column and parses that same JSON form back.
 */
public class ExtraConverter implements PropertyConverter<MomentExtra, String> {

    @Override
    public MomentExtra convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, MomentExtra.class);
    }

    @Override
    public String convertToDatabaseValue(MomentExtra entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.beanextra.UserTag;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of UserTag as JSON text in one column and parses that same JSON form back.
 */
public class UserTagListConverter implements PropertyConverter<List<UserTag>, String> {

    @Override
    public List<UserTag> convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseList(databaseValue, UserTag.class);
    }

    @Override
    public String convertToDatabaseValue(List<UserTag> entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.bean.UserSetting;
import com.syralia.cca.lib.base.logging.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a UserSetting as JSON text in one column and parses that same JSON form back.
 */
public class UserSettingConverter implements PropertyConverter<UserSetting, String> {

    @Override
    public UserSetting convertToEntityProperty(String databaseValue) {
        return JsonUtil.fromJson(databaseValue, UserSetting.class);
    }

    @Override
    public String convertToDatabaseValue(UserSetting entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

package com.syralia.cca.comp.database.converter;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a numeric id as text. A missing id is written as "0", so the NOT NULL column always gets
 * a value, and an empty column reads back as 0.
 */
public class LongConverter implements PropertyConverter<Long, String> {

    @Override
    public Long convertToEntityProperty(String databaseValue) {
        if (TextUtils.isEmpty(databaseValue)) {
            return 0L;
        }
        return Long.valueOf(databaseValue);
    }

    @Override
    public String convertToDatabaseValue(Long entityProperty) {
        return entityProperty == null ? "0" : String.valueOf(entityProperty);
    }
}

package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.beanextra.ProductionName;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of ProductionName as JSON text in one column and parses that same JSON form back.
 */
public class ProductionNameConverter implements PropertyConverter<List<ProductionName>, String> {

    @Override
    public List<ProductionName> convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseList(databaseValue, ProductionName.class);
    }

    @Override
    public String convertToDatabaseValue(List<ProductionName> entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

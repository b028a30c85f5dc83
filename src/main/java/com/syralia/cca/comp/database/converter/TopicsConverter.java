package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.beanextra.ArticleTopic;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of ArticleTopic as JSON text in one column and parses that same JSON form back.
 */
public class TopicsConverter implements PropertyConverter<List<ArticleTopic>, String> {

    @Override
    public List<ArticleTopic> convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseList(databaseValue, ArticleTopic.class);
    }

    @Override
    public String convertToDatabaseValue(List<ArticleTopic> entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

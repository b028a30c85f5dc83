package com.syralia.cca.comp.database.converter;

import com.syralia.cca.comp.database.bean.ArticleComment;
import com.syralia.cca.lib.base.logging.JsonUtil;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of ArticleComment as JSON text in one column and parses that same JSON form back.
 */
public class CommentsConverter implements PropertyConverter<List<ArticleComment>, String> {

    @Override
    public List<ArticleComment> convertToEntityProperty(String databaseValue) {
        return JsonUtil.parseList(databaseValue, ArticleComment.class);
    }

    @Override
    public String convertToDatabaseValue(List<ArticleComment> entityProperty) {
        return JsonUtil.toJson(entityProperty);
    }
}

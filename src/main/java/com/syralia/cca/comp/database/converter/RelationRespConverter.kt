/*
 * Stores a RelationResp in a greenDAO string column as JSON: JSONUtil serialises it on write, and
 * on read the stored text is parsed back into a RelationResp.
 */
package com.syralia.cca.comp.database.converter

import com.syralia.cca.comp.database.beanextra.RelationResp
import com.syralia.cca.lib.base.logging.JSONUtil
import org.greenrobot.greendao.converter.PropertyConverter

class RelationRespConverter : PropertyConverter<RelationResp, String> {
    override fun convertToEntityProperty(databaseValue: String?): RelationResp {
        return JSONUtil.fromJson(databaseValue, RelationResp::class.java)
    }

    override fun convertToDatabaseValue(entityProperty: RelationResp): String {
        return JSONUtil.toJson(entityProperty)
    }
}

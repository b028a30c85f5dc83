/*
 * Stores a UserStatInfo in a greenDAO string column as JSON: JSONUtil serialises it on write, and
 * on read the stored text is parsed back into a UserStatInfo.
 */
package com.syralia.cca.comp.database.converter

import com.syralia.cca.comp.database.beanextra.UserStatInfo
import com.syralia.cca.lib.base.logging.JSONUtil
import org.greenrobot.greendao.converter.PropertyConverter

class UserStatInfoConverter : PropertyConverter<UserStatInfo, String> {
    override fun convertToEntityProperty(databaseValue: String?): UserStatInfo {
        return JSONUtil.fromJson(databaseValue, UserStatInfo::class.java)
    }

    override fun convertToDatabaseValue(entityProperty: UserStatInfo): String {
        return JSONUtil.toJson(entityProperty)
    }
}

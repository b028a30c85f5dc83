/*
 * A process-wide, read-once parameter store. Values sit in paramData under the MD5 of the caller's
 * key. An optional flag for the same hashed key sits in flagData, so entries that share a flag can
 * be dropped together. get2 removes an entry as it reads it. remove2, clear2 and removeByFlag keep
 * the two maps in step.
 */
package com.syralia.media.core.helper

import com.syralia.utils.Md5Util

object ParamHelper {
    private val paramData: MutableMap<String, Any> by lazy { mutableMapOf() }
    private val flagData: MutableMap<String, String> by lazy { mutableMapOf() }

    /**
     * 获取数据
     * 获取数据后会自动清除（如果存在的话）
     * @param key String?
     * @return T?
     */
    fun <T> get2(key: String?): T? {
        var value: T? = null
        if (key != null) {
            val realKey: String = Md5Util.md5(key)
            // T is erased, so this cast does not check the stored type. A mismatch shows up as a
            // ClassCastException where the caller uses the value.
            value = paramData[realKey] as? T
            // Drops both the value and its flag, so a second get2 with the same key returns null.
            remove2(key)
        }
        return value
    }

    /**
     * 添加数据
     * @param flag 添加标识，清除时可忽略大小写删除所有同标识的数据
     */
    fun put2(key: String?, value: Any?, flag: String? = null) {
        if (key != null && value != null) {
            val realKey: String = Md5Util.md5(key)
            // A null or empty flag is not recorded, so that entry can only go through remove2 or
            // clear2.
            if (flag != null && flag.isNotEmpty()) {
                flagData[realKey] = flag
            }
            paramData[realKey] = value
        }
    }

    /**
     * 移除数据
     * @param key String?
     */
    fun remove2(key: String? = null) {
        val realKey: String = Md5Util.md5(key)
        paramData.remove(realKey)
        flagData.remove(realKey)
    }

    /**
     * 清除数据
     */
    fun clear2() {
        paramData.clear()
        flagData.clear()
    }

    /**
     * 移除指定标识的数据
     * @param flag String?
     */
    fun removeByFlag(flag: String? = null) {
        // A null or blank flag removes nothing. It does not mean "remove all".
        if (flag != null && flag.trim().isNotEmpty()) {
            val iterator: MutableIterator<Map.Entry<String, String>> = flagData.iterator()
            while (iterator.hasNext()) {
                val entry: Map.Entry<String, String> = iterator.next()
                // Flags match ignoring case. Removing through the iterator lets flagData shrink
                // during the loop without a ConcurrentModificationException.
                if (entry.value.equals(flag, true)) {
                    paramData.remove(entry.key)
                    iterator.remove()
                }
            }
        }
    }
}

package com.syralia.cca.lib.message.bean.message

/**
 * The extra of a shared topic (URLMessage type 4): the topic id and its text in each language.
 */
class WowTopicExtra {

    var id: Long = 0
    var contents: MutableList<Contents>? = null

    /**
     * The topic's text in the given language ("en-US", or just "en"), or null when it has none.
     */
    fun topicTitle(lang: String?): String? {
        if (contents == null || lang == null) {
            return null
        }
        val language = lang.split(Regex("[-_]"))[0]
        for (c in contents!!) {
            if (c.lang.equals(lang, ignoreCase = true)) {
                return c.content
            }
        }
        for (c in contents!!) {
            val cLang = c.lang ?: continue
            if (cLang.split(Regex("[-_]"))[0].equals(language, ignoreCase = true)) {
                return c.content
            }
        }
        return null
    }

    class Contents {

        var lang: String? = null
        var content: String? = null
        var description: String? = null
    }
}

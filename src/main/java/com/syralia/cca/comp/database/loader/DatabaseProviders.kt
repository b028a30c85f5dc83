package com.syralia.cca.comp.database.loader

import android.net.Uri

/**
 * The content URIs the database notifies when a table changes. Loaders set them as their cursors'
 * notification URIs and observers register for them; no provider answers them.
 */
object DatabaseProviders {

    const val AUTHORITY = "com.syralia.cca.database"

    /**
     * Each nested object builds its URI once, when that object is first used.
     */
    private fun uri(path: String): Uri = Uri.parse("content://$AUTHORITY/$path")

    object MessageProvider {
        @JvmField val MESSAGE_URI: Uri = uri("message")
        // CONTENT_URI is the same Uri object as MESSAGE_URI, so code using either name notifies
        // and observes the same URI.
        @JvmField val CONTENT_URI: Uri = MESSAGE_URI
    }

    object MessageListProvider {
        @JvmField val MESSAGE_LIST_URI: Uri = uri("message_list")
        /**
         * An alias of MESSAGE_LIST_URI, as in MessageProvider.
         */
        @JvmField val CONTENT_URI: Uri = MESSAGE_LIST_URI
    }

    object ContactProvider {
        @JvmField val CONTACT_URI: Uri = uri("contact")
    }

    object GroupListProvider {
        @JvmField val GROUP_LIST_URI: Uri = uri("group_list")
    }

    object MemberListProvider {
        @JvmField val MEMBER_LIST_URI: Uri = uri("member_list")
    }

    object CommerceProvider {
        @JvmField val COMMERCE_URI: Uri = uri("commerce")
    }

    object NoticeProvider {
        @JvmField val NOTICE_URI: Uri = uri("notice")
    }

    object ArticleProvider {
        @JvmField val ARTICLE_URI: Uri = uri("article")
    }

    object ArticleCommentProvider {
        @JvmField val ARTICLE_COMMENT_URI: Uri = uri("article_comment")
    }

    object MyCommunityProvider {
        @JvmField val MY_COMMUNITY_URI: Uri = uri("my_community")
    }

    object CommunityNoteProvider {
        @JvmField val COMMUNITY_NOTE_URI: Uri = uri("community_note")
    }

    object RecommendListCacheProvider {
        @JvmField val RECOMMEND_LIST_CACHE_URI: Uri = uri("recommend_list_cache")
    }

    object MomentNoteProvider {
        @JvmField val MOMENT_NOTE_URI: Uri = uri("moment_note")
    }

    object MomentLineProvider {
        @JvmField val MOMENT_LINE_URI: Uri = uri("moment_line")
    }

    object MomentMachineProvider {
        @JvmField val MOMENT_MACHINE_URI: Uri = uri("moment_machine")
    }
}

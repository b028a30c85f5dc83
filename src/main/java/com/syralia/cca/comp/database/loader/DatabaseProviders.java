package com.syralia.cca.comp.database.loader;

import android.net.Uri;

/**
 * The content URIs the database notifies when a table changes. Loaders set them as their cursors'
 * notification URIs and observers register for them; no provider answers them.
 */
public final class DatabaseProviders {

    public static final String AUTHORITY = "com.syralia.cca.database";

    private DatabaseProviders() {
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + AUTHORITY + "/" + path);
    }

    public static final class MessageProvider {
        public static final Uri MESSAGE_URI = uri("message");
        public static final Uri CONTENT_URI = MESSAGE_URI;
    }

    public static final class MessageListProvider {
        public static final Uri MESSAGE_LIST_URI = uri("message_list");
        public static final Uri CONTENT_URI = MESSAGE_LIST_URI;
    }

    public static final class ContactProvider {
        public static final Uri CONTACT_URI = uri("contact");
    }

    public static final class GroupListProvider {
        public static final Uri GROUP_LIST_URI = uri("group_list");
    }

    public static final class MemberListProvider {
        public static final Uri MEMBER_LIST_URI = uri("member_list");
    }

    public static final class CommerceProvider {
        public static final Uri COMMERCE_URI = uri("commerce");
    }

    public static final class NoticeProvider {
        public static final Uri NOTICE_URI = uri("notice");
    }

    public static final class ArticleProvider {
        public static final Uri ARTICLE_URI = uri("article");
    }

    public static final class ArticleCommentProvider {
        public static final Uri ARTICLE_COMMENT_URI = uri("article_comment");
    }

    public static final class MyCommunityProvider {
        public static final Uri MY_COMMUNITY_URI = uri("my_community");
    }

    public static final class CommunityNoteProvider {
        public static final Uri COMMUNITY_NOTE_URI = uri("community_note");
    }

    public static final class RecommendListCacheProvider {
        public static final Uri RECOMMEND_LIST_CACHE_URI = uri("recommend_list_cache");
    }

    public static final class MomentNoteProvider {
        public static final Uri MOMENT_NOTE_URI = uri("moment_note");
    }

    public static final class MomentLineProvider {
        public static final Uri MOMENT_LINE_URI = uri("moment_line");
    }

    public static final class MomentMachineProvider {
        public static final Uri MOMENT_MACHINE_URI = uri("moment_machine");
    }
}

/*
 * Holds a version string and the friend list, each Friend carrying profile data, relation, block
 * state, menus and mode settings. Gson annotations map snake_case keys such as nick_name and
 * dnd_mode to camelCase fields.
 */
package com.syralia.cca.module.base.bean.response;

import com.google.gson.annotations.SerializedName;
import com.syralia.cca.comp.database.beanextra.Menu;

import java.util.List;

public class ResponseFriends {
    public String version;

    public List<Friend> friends;

    public static class Friend {
        @SerializedName("id")
        public String userId;
        @SerializedName("username")
        public String userName;
        @SerializedName("nick_name")
        public String nickName;
        public String avatar;
        public String description;
        @SerializedName("real_name")
        public String realName;
        public String mobile;
        public int gender;
        public int age;
        public String introduction;
        public List<Menu> menus;

        public long created;

        public int type;

        public int relation;

        public boolean blocked;

        /**
         * The JSON key ugcArticleLimited fills momentLimited, so searching for the Java name will
         * not find the wire key.
         */
        @SerializedName("ugcArticleLimited")
        public int momentLimited;

        @SerializedName("dnd_mode")
        public int dndMode;
    }
}

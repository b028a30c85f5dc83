/*
 * Carries an array of Crony entries with a waiting time and password hash; each Crony has a user
 * id, avatar, nickname and selected flag.
 */
package com.syralia.cca.module.base.bean.response;

/**
 * 密友页面
 */
public class ResponseFindSecretList {
    public Crony[] cronys;

    public int waiting_time;

    public String password_hash;

    public static class Crony {

        /**
         * 用户id
         */
        public String user_id;

        /**
         * 用户头像
         */
        public String avatar;

        /**
         * 用户昵称
         */
        public String nick_name;

        /**
         * 是否选中
         */
        public boolean selected;
    }


}

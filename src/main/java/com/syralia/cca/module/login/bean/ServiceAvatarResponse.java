/*
 * Data holder for an avatar response: a long version plus an Avatar object that groups string
 * lists under female, male and unknow. Nothing here validates or copies the lists; getters return
 * whatever was set, and null if nothing was set.
 */
package com.syralia.cca.module.login.bean;

import java.util.List;

public class ServiceAvatarResponse {

    private long version;
    private Avatar avatar;

    public Avatar getAvatar() {
        return avatar;
    }

    public long getVersion() {
        return version;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * Avatar is a non-static inner class, so creating one directly requires an enclosing
     * ServiceAvatarResponse instance.
     */
    public class Avatar {
        private List<String> female;
        private List<String> male;
        private List<String> unknow;

        public List<String> getFemale() {
            return female;
        }

        public List<String> getMale() {
            return male;
        }

        public List<String> getUnknow() {
            return unknow;
        }

        public void setFemale(List<String> female) {
            this.female = female;
        }

        public void setMale(List<String> male) {
            this.male = male;
        }

        public void setUnknow(List<String> unknow) {
            this.unknow = unknow;
        }
    }
}

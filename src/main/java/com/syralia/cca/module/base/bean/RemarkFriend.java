/*
 * Public-field holder whose field names match the snake_case keys directly. toString prints the
 * listed fields with each value in quotes, even the int type, so a null string appears as 'null'.
 */
package com.syralia.cca.module.base.bean;

public class RemarkFriend {

    public String friend_id;

    public String real_name;

    public String mobile;

    public String description;

    //人员的type
    public int type;

    public int dnd_mode;

    @Override
    public String toString() {
        return "RemarkFriend{" +
                "friend_id='" + friend_id + '\'' +
                ", real_name='" + real_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", description='" + description + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

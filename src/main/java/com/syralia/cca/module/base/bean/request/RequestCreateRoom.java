/*
 * Carries a room's name, icon and member id array, all three filled in together by its only
 * constructor.
 */
package com.syralia.cca.module.base.bean.request;

import java.io.Serializable;

public class RequestCreateRoom implements Serializable {

    public String name;

    public String icon;

    Long[] memberList;
    public RequestCreateRoom(String name, String icon, Long[] memberList) {
        this.name = name;
        this.icon = icon;
        this.memberList = memberList;
    }
}

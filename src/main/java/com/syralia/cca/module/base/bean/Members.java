package com.syralia.cca.module.base.bean;

/**
 * A member of a group room as the server lists it.
 */
public class Members {

    public String userId;
    public String nickName;
    public String avatar;
    public int role;
}

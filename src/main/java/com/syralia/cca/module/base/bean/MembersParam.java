/*
 * Holds an id and a members array, set only in the constructor, which stores the array reference
 * as given; the fields are package-private.
 */
package com.syralia.cca.module.base.bean;

public class MembersParam {
    String id;
    String[] members;
    public MembersParam(String id,String[] members ) {
        this.id = id;
        this.members = members;
    }
}

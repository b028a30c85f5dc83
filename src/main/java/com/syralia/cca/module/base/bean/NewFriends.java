/*
 * Public holder of a long start value, a boolean flag and an array of Personal records.
 */
package com.syralia.cca.module.base.bean;

public class NewFriends {
    public long next_start;
    public boolean has_more;
    public Personal[] friends;
}

/*
 * Public id and name pair with no behaviour of its own.
 */
package com.syralia.cca.module.base.bean;

public class JoinRoom {

    public String id;
    public String name;
}

/*
 * Holds the password_hash string returned when this feature is turned on.
 */
package com.syralia.cca.module.base.bean.response;

/**
 * 开启密友功能
 */
public class ResponseOpenSecret {

    public String password_hash;


}

/*
 * REQUEST_CODE is a compile-time constant equal to 10117 (10001 plus 116).
 */
package com.syralia.cca.module.base.constant;

public class RequestCodes {

    public static final int REQUEST_CODE = 10001 + 116;

}

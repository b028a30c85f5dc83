/*
 * Three consecutive int type codes, 0 to 2, and nothing else.
 */
package com.syralia.cca.module.message;

public class MessageTypes {

    public static final int FIRST_TYPE = 0;
    public static final int SECOND_TYPE = 1;
    public static final int THIRD_TYPE = 2;

}

/*
 * Defines five string constants, each equal to its own name; JOIN_CC and CC_JOIN are distinct
 * values that differ only in word order.
 */
package com.syralia.cca.module.biz.constant;

import org.jetbrains.annotations.NotNull;

public final class CcConstants {

    @NotNull
    public static final String ALL_CC = "ALL_CC";

    @NotNull
    public static final String CC_JOIN = "CC_JOIN";

    @NotNull
    public static final String JOIN_CC = "JOIN_CC";

    @NotNull
    public static final String MORE = "MORE";

    @NotNull
    public static final String INVITE_MEMBER = "INVITE_MEMBER";
}

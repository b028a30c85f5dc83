/*
 * Integer privacy modes: default (0) or friends-only (1).
 */
package com.syralia.cca.comp.database.constants;

public class SecretMode {

    public static final int DEFAULT = 0;
    public static final int SECRET_FRIENDS = 1;//仅好友


}

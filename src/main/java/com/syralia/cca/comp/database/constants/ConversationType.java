/*
 * Integer codes for conversation kinds; isGroup returns true only for 2, so one-to-one (1) and
 * official-event (3) codes both give false.
 */
package com.syralia.cca.comp.database.constants;

public class ConversationType {
    public static final int ONE = 1;
    public static final int GROUP = 2;
    public static final int OFFICIAL_EVENT = 3;

    public static final boolean isGroup(int type) {
        return GROUP == type;
    }
}

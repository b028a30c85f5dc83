/*
 * Integer codes for the relation to another user: stranger 0, follow 1, friend 2, fans 3.
 */
package com.syralia.cca.comp.database.constants;

public class UserRelation {
    public static final int STRANGER = 0;
    public static final int FOLLOW = 1;
    public static final int FRIEND = 2;
    public static final int FANS = 3;
}

/*
 * Integer gender codes, with 0 for unknown and 1 to 3 for the specified values.
 */
package com.syralia.cca.comp.database.constants;

public class Gender {

    public final static int UNKNOW = 0;

    public final static int MALE = 1;

    public final static int FEMALE = 2;

    public final static int INTERSEX= 3;
}

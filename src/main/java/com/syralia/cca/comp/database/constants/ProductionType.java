/*
 * Integer codes for production kinds: bubble 1, avatar 2, gift 3.
 */
package com.syralia.cca.comp.database.constants;

public class ProductionType {

    public final static int BUBBLE = 1;

    public final static int AVATAR = 2;

    public final static int GIFT = 3;
}

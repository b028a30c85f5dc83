/*
 * Holds integer type codes 0 to 2; TYPE_TWO is set in a static block.
 */
package com.syralia.cca.module.biz;

public class ModuleCodes {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO;

    static {
        TYPE_TWO = 2;
    }

}

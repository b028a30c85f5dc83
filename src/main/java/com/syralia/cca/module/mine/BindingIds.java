/*
 * Constant ids 0, 1 and 2, matching the names held in DataBinderMapperImpl's id-to-name table.
 */
package com.syralia.cca.module.mine;

public class BindingIds {
  public static final int allId = 0;
  public static final int layoutId = 1;
  public static final int vmId = 2;
}

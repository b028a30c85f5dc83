/*
 * Named integer ids 0, 1 and 2 for the data-binding variable keys.
 */
package com.syralia.cca.module.moment;

public class BR {
  public static final int ALL = 0;

  public static final int VM = 1;

  public static final int LIST = 2;
}

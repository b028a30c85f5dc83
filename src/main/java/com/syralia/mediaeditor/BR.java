/*
 * Constant integer ids for binding variables; the mapper below names ids 0 and 1.
 */
package com.syralia.mediaeditor;

public class BR {
  public static final int ALL = 0;

  public static final int VM = 1;

  public static final int THIRD = 2;
}

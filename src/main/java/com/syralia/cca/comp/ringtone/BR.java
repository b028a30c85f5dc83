/*
 * Integer ids for the data binding variables _all, viewModel and item.
 */
package com.syralia.cca.comp.ringtone;

public class BR {
  public static final int _all = 0;

  public static final int item = 2;

  public static final int viewModel = 1;
}

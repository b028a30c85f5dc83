/*
 * Holds fixed integer ids for the data-binding variables all, vm and extra.
 */
package com.syralia.cca.module.community;

/**
 * Binding variable ids
 */
public class BindingIds {
  public static final int ALL = 0;
  public static final int VM = 1;
  public static final int EXTRA = 2;
}

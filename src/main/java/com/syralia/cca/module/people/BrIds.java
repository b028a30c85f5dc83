/*
 * Integer ids for bindable properties; the module's mapper gives names to only 0 and 1.
 */
package com.syralia.cca.module.people;

public class BrIds {
  public static final int ALL = 0;

  public static final int VIEW_MODEL = 1;

  public static final int EXTRA = 2;
}

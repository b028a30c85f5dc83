package com.syralia.cca.module.login;

/**
 * Binding variable ids, as DataBinderMapperImpl names them (0 "_all", 1 "layout", 2 "vm").
 */
public class BR {
  public static final int _all = 0;

  public static final int layout = 1;

  public static final int vm = 2;
}

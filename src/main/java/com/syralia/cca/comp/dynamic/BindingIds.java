/*
 * Integer ids for data-binding variables; ALL and VM match the names DataBinderMapperImpl gives
 * ids 0 and 1.
 */
package com.syralia.cca.comp.dynamic;

/**
 * 数据绑定变量ID
 */
public class BindingIds {

    public static final int ALL = 0;
    public static final int VM = 1;

    public static final int TERTIARY_ID = 2;

}

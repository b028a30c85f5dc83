/*
 * Three string keys identifying contact tabs: mine, invitation and address_book.
 */
package com.syralia.cca.module.base.constant;

/**
 * 联系人标签类型
 */
public class ContactTabs {

    public static final String MINE = "mine";

    public static final String INVITATION = "invitation";

    public static final String ADDRESS_BOOK = "address_book";

}

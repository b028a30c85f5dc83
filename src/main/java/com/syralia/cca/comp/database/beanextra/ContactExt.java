package com.syralia.cca.comp.database.beanextra;

import java.util.List;

/**
 * Extra data of a contact, kept as JSON in Contact.ext: the menus of an official account.
 */
public class ContactExt {

    public List<Menu> menus;
}

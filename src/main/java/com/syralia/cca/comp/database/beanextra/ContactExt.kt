package com.syralia.cca.comp.database.beanextra

/**
 * Extra data of a contact, kept as JSON in Contact.ext: the menus of an official account.
 */
class ContactExt {

    @JvmField var menus: MutableList<Menu>? = null
}

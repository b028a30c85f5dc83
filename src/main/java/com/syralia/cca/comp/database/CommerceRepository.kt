/*
 * Wraps a CommerceDao to bulk-save, load and look up Commerce rows by id. It also posts a change
 * on the commerce content URI so that observers can reload. The write methods do not notify on
 * their own, so callers call notifyCommerceChanged after they change data.
 */
package com.syralia.cca.comp.database

import android.content.Context
import com.syralia.cca.comp.database.bean.Commerce
import com.syralia.cca.comp.database.dao.CommerceDao
import com.syralia.cca.comp.database.loader.DatabaseProviders

class CommerceRepository(val dao: CommerceDao) {

    fun deleteAll() {
        dao.deleteAll()
    }

    fun saveCommerces(commerces: List<Commerce>?) {
        // A null or empty list returns without touching the database.
        if (commerces == null || commerces.isEmpty()) return
        dao.insertOrReplaceInTx(commerces)
    }

    fun loadAllCommerces(): List<Commerce>? {
        return dao.loadAll()
    }

    fun findCommerceById(commerceId: Long): Commerce? {
        // Returns null when no row has this id.
        return dao.queryBuilder().where(CommerceDao.Properties.Id.eq(commerceId))?.unique()
    }

    fun notifyCommerceChanged(context: Context) {
        context.contentResolver.notifyChange(DatabaseProviders.CommerceProvider.COMMERCE_URI, null)
    }

    // ---- the forms the callers use

    fun getCommerce(commerceId: Long): Commerce? = findCommerceById(commerceId)

    fun loadAll(): List<Commerce>? = loadAllCommerces()

    /**
     * Each read runs a new query; nothing is cached here.
     */
    val all: List<Commerce>?
        get() = loadAllCommerces()
}

/*
 * hasData is true only when the commerce database's loadAll returns a non-null, non-empty result.
 */
package com.syralia.cca.module.people.viewmodel

import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel

class ConfigViewModel: BaseConfigViewModel() {

    fun hasData(): Boolean = AppDatabase.getCommerceDatabase().loadAll()?.isNotEmpty() ?: false
}

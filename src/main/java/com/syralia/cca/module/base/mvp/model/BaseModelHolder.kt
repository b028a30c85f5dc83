/*
 * Base class for holders of a list data model; mDataModel must be assigned before its first read.
 */
package com.syralia.cca.module.base.mvp.model

import com.syralia.cca.comp.base.arch.mvp.contract.ListContract

abstract class BaseModelHolder<DATA_MODEL: ListContract.Model<*>> {

    lateinit var mDataModel: DATA_MODEL
}

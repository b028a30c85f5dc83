/*
 * Ignores its Boolean? argument and always returns the owning block's name.
 */
package com.syralia.cca.module.people.viewmodel

internal class TransferOwnerNameCallback(private val block: TransferOwnerBlock) : (Boolean?) -> String {

    override operator fun invoke(data: Boolean?): String {

        return block.name
    }

}

/*
 * Holds shared integer constants; CODE_OFFSET resolves to 10002 at compile time.
 */
package com.syralia.cca.module.base.constant

class ErrorCodes {

    companion object {
        private const val BASE_CODE = 10000
        const val CODE_OFFSET = BASE_CODE + 2
        const val VALUE_TWO = 2
    }

}

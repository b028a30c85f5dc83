/*
 * Names three outcome kinds, SUCCESS, FAILED and THROWABLE, as a plain enum.
 */
package com.syralia.cca.module.base.util.user_update

enum class ResultType {
    SUCCESS, FAILED, THROWABLE
}

/*
 * Three fixed filter states, compared by identity and ordered as declared.
 */
package com.syralia.cca.module.biz.bean

enum class FilterState {
    SEE_ALL,
    RUNNING,
    READY
}

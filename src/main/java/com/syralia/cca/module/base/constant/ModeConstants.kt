/*
 * Defines the integer codes that select which business mode a page runs in.
 */
package com.syralia.cca.module.base.constant

/**
 * 关于我对应的不同的页面业务模式<br/>
 *
 */
class ModeConstants {

    companion object {

        /**
         * 移民模式
         */
        const val MODE_ONE = 1

        /**
         * 雇主模式
         */
        const val MODE_TWO = 2
    }
}

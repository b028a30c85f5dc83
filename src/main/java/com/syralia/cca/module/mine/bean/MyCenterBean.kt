/*
 * Mutable data class that pairs two Int fields, nameRes and imageRes.
 */
package com.syralia.cca.module.mine.bean

data class MyCenterBean(var nameRes:Int,var imageRes:Int) {

}

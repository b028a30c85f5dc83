/*
 * Holds a non-null TempSkin list, a nullable offset String and an empty flag.
 */
package com.syralia.cca.module.mine.bean

data class ResponseSkin(var list:List<TempSkin>,var offset:String?,var empty:Boolean)

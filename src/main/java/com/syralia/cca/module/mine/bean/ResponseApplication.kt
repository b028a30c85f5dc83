/*
 * Holds a nullable list of CcaApplication items and a nullable offset String.
 */
package com.syralia.cca.module.mine.bean

data class ResponseApplication(var list:List<CcaApplication>?,var offset:String?)

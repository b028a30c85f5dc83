/*
 * Immutable pair of required, non-null title and URL.
 */
package com.syralia.cca.module.biz.bean

data class AnnouncementVO(val title:String,val url:String)

/*
 * Bundles an UpMode, a DownMode and a ticket string, and any of the three may be null.
 */
package com.syralia.cca.module.login.bean

data class VerifyBehavior(
    var upMode: UpMode?,
    var downMode: DownMode?,
    var ticket: String?
)

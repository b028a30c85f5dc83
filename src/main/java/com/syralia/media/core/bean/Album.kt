/*
 * Parcelable media entry from an album, with a key that tells entries apart.
 */
package com.syralia.media.core.bean

import android.net.Uri
import android.os.Parcelable
import com.syralia.ext.isValidPath

@kotlinx.parcelize.Parcelize
data class Album(
    var id: Long = 0,
    var bucketId: String? = null,
    var title: String? = null,
    var mimeType: String? = null,
    var path: String? = null,
    var uri: Uri? = null,
    var size: Long = 0,
    var duration: Long = 0,
    var state: Int = 0,
    var number: String = "",
) : Parcelable {

    /**
     * Uses the URI path when it is a valid path, or else the id as text; for example, id 42 with
     * no uri gives "42".
     */
    val key: String get() = (if (uri?.path?.isValidPath() == true) uri?.path else id.toString()) ?: ""

}

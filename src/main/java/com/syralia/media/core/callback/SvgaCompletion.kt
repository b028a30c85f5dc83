/*
 * Adapts SVGAParser's parse callback to lambdas, passing the parsed video entity and the stored
 * tag to onSuccess.
 */
package com.syralia.media.core.callback

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class SvgaCompletion(
    val tag: Any? = null,
    val errorCallback: (() -> Unit)? = null,
    val onSuccess: (SVGAVideoEntity, Any?) -> Unit
) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        onSuccess(videoItem, tag)
    }

    /**
     * A failure carries no details and is ignored when errorCallback is null.
     */
    override fun onError() {
        errorCallback?.invoke()
    }
}

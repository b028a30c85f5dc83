/*
 * Ignores the code and shows the operation-failed string through messageShower when one is
 * configured.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.core.MediaConfig2
import com.syralia.media.ui.R

internal object VideoDecodeErrorHandler : (Int) -> Unit {

    override fun invoke(code: Int) {

        MediaConfig2.instance.messageShower?.showMessageRes(R.string.media_ui_operation_failed)
    }
}

/*
 * Builds a LayoutDialogFrag whose menu selection stores the chosen menu id as the presenter's
 * progress and applies that id to the camera view's step layout.
 */
package com.syralia.media.ui.view.frag

import com.syralia.media.ui.bean.Menu
import com.syralia.media.ui.view.dialog.LayoutDialogFrag

internal class LayoutDialogProvider(
    private val frag: CameraFrag

) : () -> LayoutDialogFrag {

    override fun invoke(): LayoutDialogFrag {
        val layoutDialogFrag = LayoutDialogFrag(frag.hostActivity)

        layoutDialogFrag.onMenuSelectListener = (object : (Menu) -> Unit {
            override fun invoke(menu: Menu) {

                frag.presenter.progress = menu.id
                frag.peekCameraView().setInStepLayout(menu.id)
            }

        })

        return layoutDialogFrag
    }
}

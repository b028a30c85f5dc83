package com.syralia.cca.activity.features

import com.syralia.cca.module.base.BaseApplication
import com.syralia.cca.module.base.util.ActivityStackUtils

/**
 * Whether the media editor screens were opened from the profile's avatar picker (the profile
 * screen is open below them), so the crop and camera screens report the avatar events: a crop
 * of a photo from the album, a crop after the camera, and the camera itself.
 */
object ActivityWhitelist {

    private const val PROFILE = "com.syralia.cca.module.login.mvvm.ui.LoginProfileActivity"
    private const val CAMERA = "com.syralia.cca.comp.mediaeditor.mvp.ui.activity.MediaCameraActivity"

    private fun isOpen(className: String) =
        ActivityStackUtils.isActivityRunning(BaseApplication.getContext(), className)

    /** Cropping an album photo for the avatar. */
    @JvmStatic
    fun allowsProfileCrop(): Boolean = isOpen(PROFILE) && !isOpen(CAMERA)

    /** Cropping a photo just taken for the avatar. */
    @JvmStatic
    fun allowsProfileCameraCrop(): Boolean = isOpen(PROFILE) && isOpen(CAMERA)

    /** Taking the avatar photo with the camera. */
    @JvmStatic
    fun allowsProfileCamera(): Boolean = isOpen(PROFILE)
}

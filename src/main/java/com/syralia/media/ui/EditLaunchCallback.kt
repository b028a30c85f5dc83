package com.syralia.media.ui

import android.app.Activity
import android.os.Bundle

/**
 * Opens the app's video editor for a video the media SDK produced (the host app registers it in
 * [ServiceLocator]). mode is the request code the editor answers with; bundle carries the caller's
 * extras (e.g. "operate").
 */
interface EditLaunchCallback {
    fun onEditLaunch(context: Activity, mediaUrl: String, coverUrl: String?, mode: Int, bundle: Bundle?)
}

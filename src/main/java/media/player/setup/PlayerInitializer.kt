package media.player.setup

import android.content.Context
import com.dueeeke.videoplayer.exo.ExoMediaSourceHelper

/**
 * One-time set-up of the video player used by the media SDK (called from MediaSdk.init):
 * keeps the log switch and creates the shared ExoPlayer media-source helper with the
 * application context, so every player view reuses it.
 */
object PlayerInitializer {

    var logEnabled = false
        private set

    @JvmStatic
    fun init(context: Context, logEnabled: Boolean) {
        this.logEnabled = logEnabled
        ExoMediaSourceHelper.getInstance(context.applicationContext)
    }
}

/*
 * Receives taps on image and video messages; each call carries a long time value with the message.
 */
package com.syralia.cca.module.message.action;

import com.syralia.cca.lib.message.bean.message.ImageMessage;
import com.syralia.cca.lib.message.bean.message.VideoMessage;

public interface MediaPreviewListener {

    void onImageClick(long time, ImageMessage imageMessage);

    void onVideoClick(long time, VideoMessage videoMessage);

}

// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.render;

import android.graphics.Bitmap;
import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/** The view a VideoView's player draws video into. */
public interface IRenderView {
    void attachToPlayer(AbstractPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int degree);

    void setScaleType(int scaleType);

    View getView();

    Bitmap doScreenShot();

    void release();
}

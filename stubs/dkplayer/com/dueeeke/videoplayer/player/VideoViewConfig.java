// Stand-in for DKPlayer 3.x (com.github.dueeeke.dkplayer), which no registry serves.
package com.dueeeke.videoplayer.player;

/** Defaults for every VideoView. */
public class VideoViewConfig {
    public final boolean mIsEnableLog;
    public final boolean mEnableAudioFocus;
    public final boolean mPlayOnMobileNetwork;

    private VideoViewConfig(Builder builder) {
        mIsEnableLog = builder.mIsEnableLog;
        mEnableAudioFocus = builder.mEnableAudioFocus;
        mPlayOnMobileNetwork = builder.mPlayOnMobileNetwork;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unlike DKPlayer's builder, this stub's builder cannot set a player factory, render view
     * factory, progress manager or screen scale type.
     */
    public static final class Builder {
        private boolean mIsEnableLog;
        private boolean mEnableAudioFocus = true;
        private boolean mPlayOnMobileNetwork = true;

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public Builder setEnableAudioFocus(boolean enableAudioFocus) {
            mEnableAudioFocus = enableAudioFocus;
            return this;
        }

        public Builder setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
            mPlayOnMobileNetwork = playOnMobileNetwork;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}

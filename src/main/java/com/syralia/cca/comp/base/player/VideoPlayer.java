/*
 * Contract for a video player that also serves as MediaController.MediaPlayerControl, so a
 * MediaController can drive it. Besides play controls it reports prepared, started and completed
 * state, and supports looping, volume and replay. Events reach callers through one listener of
 * each kind defined below.
 */
package com.syralia.cca.comp.base.player;

import android.net.Uri;
import android.widget.MediaController;

public interface VideoPlayer extends MediaController.MediaPlayerControl {
	
	void setScaleType(int scaleType);

	void setVideoURI(Uri uri);

	boolean isPrepared();

	boolean isCompleted();

	boolean isStarted();

	void replay(boolean fromSurface);

	void resume();

	void stopPlayback();

	void setOnPlayerStateListener(OnPlayerStateListener playerStateListener);
	
	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listeners);
	
	void setOnProgressUpdatedListener(OnProgressUpdatedListener listener);

	void setOnTimeoutListener(OnTimeoutListener listener);

	void setLooping(boolean looping);

	void setVolume(float leftVolume, float rightVolume);

	/**
	 * Returns a boolean result to the player; its effect depends on the implementation.
	 */
	interface OnTimeoutListener {
		boolean onTimeout(VideoPlayer player);
	}

	interface OnPlayerStateListener {
		void onPlayerStateChanged(int state);
	}

	/**
	 * Carries a percent value along with the current position and the duration.
	 */
	interface OnProgressUpdatedListener {
		void onProgressUpdated(VideoPlayer player, int percent, long current, long duration);
	}

	interface OnPreparedListener {
		void onPrepared(VideoPlayer player);
	}

	interface OnCompletionListener {
		void onCompletion(VideoPlayer player);
	}

	interface OnInfoListener {
		boolean onInfo(VideoPlayer player, int what, int extra);
	}

	/**
	 * Like onInfo, gets the what and extra codes and returns a boolean result to the player.
	 */
	interface OnErrorListener {
		boolean onError(VideoPlayer player, int what, int extra);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(VideoPlayer player, int width, int height);
	}
}

package jp.co.cyberagent.android.gpuimage.g;

import android.opengl.GLES20;
import android.os.SystemClock;

/**
 * Filter driven by the "Time" uniform, in seconds. In preview mode (setMode(0), the default) the
 * time runs from the first drawn frame on the clock; in export mode (setMode(1)) it is the
 * presentation time set through setPresentationTimeMs(), so an exported video animates like its
 * frames' timestamps. Used as is it draws its input unchanged; the glitch filters pass their own
 * fragment shader.
 */
public class GPUImageTimeFilter extends GPUImageOESFilter {
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_EXPORT = 1;

    private int timeLocation = -1;
    private int mode = MODE_PREVIEW;
    private long startMs = -1;
    private long pausedAtMs = -1;

    public GPUImageTimeFilter() {
        this(false);
    }

    public GPUImageTimeFilter(boolean oes) {
        this(GPUImageOESFilter.vertexShaderFor(oes), fragmentFor(oes), oes);
    }

    public GPUImageTimeFilter(String vertexShader, String fragmentShader, boolean oes) {
        super(vertexShader, fragmentShader, oes);
    }

    /** 0 for preview (clock time), 1 for export (frame presentation time). */
    public void setMode(int mode) {
        this.mode = mode;
        startMs = -1;
    }

    /** The preview clock continues from where pause() stopped it. */
    @Override
    public void resume() {
        if (pausedAtMs >= 0 && startMs >= 0) {
            startMs += SystemClock.uptimeMillis() - pausedAtMs;
        }
        pausedAtMs = -1;
    }

    /** Stops the preview clock, so the Time uniform holds while the video is paused. */
    @Override
    public void pause() {
        if (pausedAtMs < 0) {
            pausedAtMs = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        timeLocation = GLES20.glGetUniformLocation(getProgram(), "Time");
    }

    /** Seconds the Time uniform gets for the frame being drawn. */
    float currentTime() {
        if (mode == MODE_EXPORT) {
            return presentationTimeMs / 1000f;
        }
        long now = pausedAtMs >= 0 ? pausedAtMs : SystemClock.uptimeMillis();
        if (startMs < 0) {
            startMs = now;
        }
        return (now - startMs) / 1000f;
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        if (timeLocation >= 0) {
            GLES20.glUniform1f(timeLocation, currentTime());
        }
    }
}

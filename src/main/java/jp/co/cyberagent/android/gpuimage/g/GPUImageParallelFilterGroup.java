package jp.co.cyberagent.android.gpuimage.g;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_COLOR_ATTACHMENT0;
import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.GL_TEXTURE_MAG_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_MIN_FILTER;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_S;
import static android.opengl.GLES20.GL_TEXTURE_WRAP_T;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.glDeleteFramebuffers;
import static android.opengl.GLES20.glDeleteTextures;

import android.opengl.GLES20;

import androidx.annotation.NonNull;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter that draws each of its filters from the same input texture into a
 * framebuffer of its own.
 */
public class GPUImageParallelFilterGroup extends GPUImageFilter {

    /**
     * Child filters. Entry i pairs with framebuffer frameBuffers[i] and texture
     * frameBufferTextures[i], both built in onOutputSizeChanged().
     */
    public final List<GPUImageFilter> filters = new ArrayList<>();
    private int[] frameBufferTextures;
    private int[] frameBuffers;

    /**
     * Deletes the per-filter textures and framebuffers and nulls both arrays, so a repeated call
     * does nothing.
     */
    private void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    /**
     * A negative pos appends. Any other pos inserts there and must not exceed the list size.
     */
    public void addFilter(int pos, @NonNull final GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (filters) {
            if (pos < 0) {
                filters.add(filter);
            } else {
                filters.add(pos, filter);
            }
        }
    }

    /**
     * Appends under the lock on filters, like addFilter(pos, filter).
     */
    public void addFilter(@NonNull final GPUImageFilter filter) {
        synchronized (filters) {
            filters.add(filter);
        }
    }

    public void clearFilters() {
        synchronized (filters) {
            filters.clear();
        }
    }

    public boolean containsFilter(GPUImageFilter filter) {
        if (filter == null) {
            return false;
        }
        return filters.contains(filter);
    }

    /**
     * Moves filter to the end of filters. Returns false only when filter is null or absent, and
     * true if it was already last.
     */
    public boolean moveFilterToEnd(GPUImageFilter filter) {
        if (filter == null || filters.isEmpty() || !filters.contains(filter)) {
            return false;
        }
        final int lastIndex = filters.size() - 1;
        if (filters.indexOf(filter) == lastIndex) {
            return true;
        }
        removeFilter(filter);
        addFilter(filter);
        return true;
    }

    public void removeFilter(final GPUImageFilter filter) {
        synchronized (filters) {
            filters.remove(filter);
        }
    }

    @Override
    public void onDestroy() {
        // GL objects are released first, then destroy() runs on each child, then the parent's onDestroy().
        destroyFrameBuffers();
        if (!filters.isEmpty()) {
            synchronized (filters) {
                for (final GPUImageFilter filter : filters) {
                    filter.destroy();
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer,
                  FloatBuffer textureBuffer) {
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        runPendingOnDrawTasks();
        // Children draw nothing until onOutputSizeChanged() has built the framebuffers.
        if (!isInitialized() || frameBuffers == null || frameBufferTextures == null || filters.isEmpty()) {
            return;
        }
        synchronized (filters) {
            for (int i = 0, size = filters.size(); i < size; i++) {
                // A filter added after the last onOutputSizeChanged() has no framebuffer and is
                // skipped until onOutputSizeChanged() runs again.
                if (frameBuffers == null || i >= frameBuffers.length || i >= filters.size()) {
                    continue;
                }
                final GPUImageFilter filter = filters.get(i);
                // every filter reads the same input and renders into its own framebuffer
                GLES20.glBindFramebuffer(GL_FRAMEBUFFER, frameBuffers[i]);
                GLES20.glClearColor(0, 0, 0, 0);
                filter.J(l);
                filter.onDraw(textureId, cubeBuffer, textureBuffer);
                GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        if (filters.isEmpty()) {
            return;
        }
        synchronized (filters) {
            for (final GPUImageFilter filter : filters) {
                filter.ifNeedInit();
            }
        }
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        super.onOutputSizeChanged(width, height);
        // Old objects are released before new ones are made: one width × height RGBA texture and
        // framebuffer per filter currently in filters.
        destroyFrameBuffers();
        if (filters.isEmpty()) {
            return;
        }
        int size;
        synchronized (filters) {
            for (final GPUImageFilter filter : filters) {
                filter.onOutputSizeChanged(width, height);
            }
            size = filters.size();
        }
        frameBuffers = new int[size];
        frameBufferTextures = new int[size];
        for (int i = 0; i < size; i++) {
            GLES20.glGenFramebuffers(1, frameBuffers, i);
            GLES20.glGenTextures(1, frameBufferTextures, i);
            GLES20.glBindTexture(GL_TEXTURE_2D, frameBufferTextures[i]);
            GLES20.glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0,
                    GL_RGBA, GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GL_TEXTURE_2D,
                    GL_TEXTURE_MAG_FILTER, GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_2D,
                    GL_TEXTURE_MIN_FILTER, GL_LINEAR);
            GLES20.glTexParameterf(GL_TEXTURE_2D,
                    GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GL_TEXTURE_2D,
                    GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

            GLES20.glBindFramebuffer(GL_FRAMEBUFFER, frameBuffers[i]);
            GLES20.glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);

            // Both bindings are reset to 0 after each pair is set up.
            GLES20.glBindTexture(GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
        }
    }
}

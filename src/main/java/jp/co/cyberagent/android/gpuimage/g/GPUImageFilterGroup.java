/*
 * Chains several filters so that each one's output becomes the next one's input texture. Every
 * lifecycle call (init, output size, presentation time, destroy) is passed to each member. All of
 * these walks, and most list edits, hold the lock on the filter list. onOutputSizeChanged has to
 * run before a draw with two or more filters, because it builds the offscreen framebuffers that
 * onDraw renders into: filter i writes into framebuffer i, and filter i+1 reads that framebuffer's
 * texture.
 */
package jp.co.cyberagent.android.gpuimage.g;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter group: draws its filters one after another, each reading the previous one's output from
 * a framebuffer; the last draws to the current target. addFilter(pos, filter) inserts
 * at a position.
 */
public class GPUImageFilterGroup extends GPUImageFilter {
    /**
     * Four corners of a full-screen quad in clip space: bottom-left, bottom-right, top-left,
     * top-right. The two texture arrays give matching coordinates in the same corner order, and
     * the flipped one has v inverted.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final float[] TEXTURE_FLIPPED = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * List order is draw order. The group's own methods change it only inside
     * synchronized(filters).
     */
    protected final List<GPUImageFilter> filters = new ArrayList<>();
    /**
     * Holds one framebuffer for each filter except the last. It stays null until
     * onOutputSizeChanged sees at least two filters, and destroyFrameBuffers sets it back to null.
     */
    private int[] frameBuffers;
    /**
     * Indexed in parallel with frameBuffers: the texture at index i is the colour attachment of
     * framebuffer i.
     */
    private int[] frameBufferTextures;
    private final FloatBuffer cubeBuffer = floatBuffer(CUBE);
    private final FloatBuffer textureBuffer = floatBuffer(TEXTURE);
    private final FloatBuffer flipTextureBuffer = floatBuffer(TEXTURE_FLIPPED);

    public GPUImageFilterGroup() {
    }

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        if (filters != null) {
            this.filters.addAll(filters);
        }
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // Each float takes four bytes, stored in direct, native-order memory that GL can read. The
        // position is reset to 0 after put so that readers start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void addFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (filters) {
            filters.add(filter);
        }
    }

    /** Inserts at pos; a negative pos appends. */
    public void addFilter(int pos, GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (filters) {
            // Example with three filters: pos 3, 7 or -1 appends, and pos 1 inserts before the
            // current second filter.
            if (pos < 0 || pos > filters.size()) {
                filters.add(filter);
            } else {
                filters.add(pos, filter);
            }
        }
    }

    public void removeFilter(GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (filters) {
            filters.remove(filter);
        }
    }

    public void clearFilters() {
        synchronized (filters) {
            filters.clear();
        }
    }

    public List<GPUImageFilter> getFilters() {
        // Returns the live list rather than a copy, so changes made through it do not take the
        // lock.
        return filters;
    }

    @Override
    public void onInit() {
        // The group initialises itself first, and ifNeedInit then initialises only the members
        // that are not yet ready.
        super.onInit();
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.ifNeedInit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // GL framebuffers and textures are freed before the members are destroyed and before the
        // parent's teardown.
        destroyFrameBuffers();
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.destroy();
            }
        }
        super.onDestroy();
    }

    private void destroyFrameBuffers() {
        if (frameBufferTextures != null) {
            GLES20.glDeleteTextures(frameBufferTextures.length, frameBufferTextures, 0);
            frameBufferTextures = null;
        }
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            frameBuffers = null;
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        destroyFrameBuffers();
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.onOutputSizeChanged(width, height);
            }
            // Example: three filters need two framebuffers. With zero or one filter the method
            // returns, the arrays stay null after destroyFrameBuffers, and the single filter draws
            // straight to the bound target.
            int size = filters.size() - 1;
            if (size <= 0) {
                return;
            }
            frameBuffers = new int[size];
            frameBufferTextures = new int[size];
            for (int i = 0; i < size; i++) {
                GLES20.glGenFramebuffers(1, frameBuffers, i);
                GLES20.glGenTextures(1, frameBufferTextures, i);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTextures[i]);
                // Passing null data allocates empty RGBA storage at the new output size. These
                // textures are rebuilt on every size change, so they always match the output.
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_TEXTURE_2D, frameBufferTextures[i], 0);
                // Unbinding restores the default texture and framebuffer, so later GL calls do not
                // draw into the last buffer that was created.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }
    }

    @Override
    public void setPresentationTimeMs(long ptsMs) {
        super.setPresentationTimeMs(ptsMs);
        synchronized (filters) {
            for (GPUImageFilter filter : filters) {
                filter.setPresentationTimeMs(ptsMs);
            }
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer texture) {
        // Queued tasks run before the early return, so they still execute while the group is
        // uninitialised or empty.
        runPendingOnDrawTasks();
        if (!isInitialized() || filters.isEmpty()) {
            return;
        }
        synchronized (filters) {
            int size = filters.size();
            int previousTexture = textureId;
            for (int i = 0; i < size; i++) {
                GPUImageFilter filter = filters.get(i);
                // This is also false when frameBuffers is null or shorter than the list, for
                // example after filters are added following the last size change. In that case the
                // filter draws to the currently bound target.
                boolean isNotLast = i < size - 1 && frameBuffers != null && i < frameBuffers.length;
                filter.J(l);
                if (isNotLast) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[i]);
                    GLES20.glClearColor(0, 0, 0, 0);
                }
                // Only the first filter uses the caller's geometry and coordinates. Later filters
                // read offscreen textures through the group's own full-screen buffers.
                if (i == 0) {
                    filter.onDraw(previousTexture, cube, texture);
                } else if (i == size - 1) {
                    // The parity of the count picks the coordinates: two filters give flipped
                    // coordinates and three give regular ones. A lone filter takes the i == 0
                    // branch instead.
                    filter.onDraw(previousTexture, cubeBuffer, (size % 2 == 0) ? flipTextureBuffer : textureBuffer);
                } else {
                    filter.onDraw(previousTexture, cubeBuffer, textureBuffer);
                }
                if (isNotLast) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    // The texture this filter has just rendered becomes the next filter's input.
                    previousTexture = frameBufferTextures[i];
                }
            }
        }
    }
}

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
     * Child filters. Entry i pairs with framebuffer p[i] and texture q[i], both built in w().
     */
    public final List<GPUImageFilter> o = new ArrayList<>();
    private int[] q;
    private int[] p;

    /**
     * Deletes the per-filter textures and framebuffers and nulls both arrays, so a repeated call
     * does nothing.
     */
    private void P() {
        if (q != null) {
            glDeleteTextures(q.length, q, 0);
            q = null;
        }
        if (p != null) {
            glDeleteFramebuffers(p.length, p, 0);
            p = null;
        }
    }

    /**
     * A negative pos appends. Any other pos inserts there and must not exceed the list size.
     */
    public void M(int pos, @NonNull final GPUImageFilter filter) {
        if (filter == null) {
            return;
        }
        synchronized (o) {
            if (pos < 0) {
                o.add(filter);
            } else {
                o.add(pos, filter);
            }
        }
    }

    /**
     * Appends under the lock on o, like M.
     */
    public void N(@NonNull final GPUImageFilter filter) {
        synchronized (o) {
            o.add(filter);
        }
    }

    public void O() {
        synchronized (o) {
            o.clear();
        }
    }

    public boolean Q(GPUImageFilter filter) {
        if (filter == null) {
            return false;
        }
        return o.contains(filter);
    }

    /**
     * Moves filter to the end of o. Returns false only when filter is null or absent, and true if
     * it was already last.
     */
    public boolean R(GPUImageFilter filter) {
        if (filter == null || o.isEmpty() || !o.contains(filter)) {
            return false;
        }
        final int lastIndex = o.size() - 1;
        if (o.indexOf(filter) == lastIndex) {
            return true;
        }
        S(filter);
        N(filter);
        return true;
    }

    public void S(final GPUImageFilter filter) {
        synchronized (o) {
            o.remove(filter);
        }
    }

    @Override
    public void m() {
        // GL objects are released first, then b() runs on each child, then the parent's m().
        P();
        if (!o.isEmpty()) {
            synchronized (o) {
                for (final GPUImageFilter filter : o) {
                    filter.b();
                }
            }
        }
        super.m();
    }

    @Override
    public void n(int textureId, FloatBuffer cubeBuffer,
                  FloatBuffer textureBuffer) {
        super.n(textureId, cubeBuffer, textureBuffer);
        z();
        // Children draw nothing until w() has built the framebuffers.
        if (!k() || p == null || q == null || o.isEmpty()) {
            return;
        }
        synchronized (o) {
            for (int i = 0, size = o.size(); i < size; i++) {
                // A filter added after the last w() has no framebuffer and is skipped until w()
                // runs again.
                if (p == null || i >= p.length || i >= o.size()) {
                    continue;
                }
                final GPUImageFilter filter = o.get(i);
                // every filter reads the same input and renders into its own framebuffer
                GLES20.glBindFramebuffer(GL_FRAMEBUFFER, p[i]);
                GLES20.glClearColor(0, 0, 0, 0);
                filter.J(l);
                filter.n(textureId, cubeBuffer, textureBuffer);
                GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
            }
        }
    }

    @Override
    public void t() {
        super.t();
        if (o.isEmpty()) {
            return;
        }
        synchronized (o) {
            for (final GPUImageFilter filter : o) {
                filter.i();
            }
        }
    }

    @Override
    public void w(final int width, final int height) {
        super.w(width, height);
        // Old objects are released before new ones are made: one width × height RGBA texture and
        // framebuffer per filter currently in o.
        P();
        if (o.isEmpty()) {
            return;
        }
        int size;
        synchronized (o) {
            for (final GPUImageFilter filter : o) {
                filter.w(width, height);
            }
            size = o.size();
        }
        p = new int[size];
        q = new int[size];
        for (int i = 0; i < size; i++) {
            GLES20.glGenFramebuffers(1, p, i);
            GLES20.glGenTextures(1, q, i);
            GLES20.glBindTexture(GL_TEXTURE_2D, q[i]);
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

            GLES20.glBindFramebuffer(GL_FRAMEBUFFER, p[i]);
            GLES20.glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, q[i], 0);

            // Both bindings are reset to 0 after each pair is set up.
            GLES20.glBindTexture(GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GL_FRAMEBUFFER, 0);
        }
    }
}

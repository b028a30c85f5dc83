// Stand-in for the app's obfuscated fork of GPUImage (jp.co.cyberagent.android:gpuimage), which no registry
// serves; its filters run OpenGL shaders, which this stand-in does not (see each class).
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.ArrayList;
import java.util.List;

/** A group of filters applied in order. */
public class d0 extends c0 {
    private final List<c0> filters = new ArrayList<>();
    private boolean passOn;

    /** The flag the group passes on to its children. */
    public void J(boolean passOn) {
        this.passOn = passOn;
    }

    /** Adds a filter at the end (null is ignored). */
    public void N(c0 filter) {
        if (filter != null) {
            filters.add(filter);
        }
    }

    /** Inserts a filter at this index (null is ignored). */
    public void M(int index, c0 filter) {
        if (filter != null) {
            filters.add(Math.max(0, Math.min(index, filters.size())), filter);
        }
    }

    /** Removes a filter (null is ignored). */
    public void U(c0 filter) {
        if (filter != null) {
            filters.remove(filter);
        }
    }

    /** Removes every filter. */
    public void O() {
        filters.clear();
    }

    public List<c0> Q() {
        return filters;
    }

    @Override
    public void i() {
        super.i();
        for (c0 filter : filters) {
            filter.i();
        }
    }

    @Override
    public void A(long timeMs) {
        super.A(timeMs);
        for (c0 filter : filters) {
            filter.A(timeMs);
        }
    }

    @Override
    public void b() {
        for (c0 filter : filters) {
            filter.b();
        }
        super.b();
    }
}

// Stand-in for Luban (top.zibin:Luban), which no registry serves.
package top.zibin.luban;

import java.io.File;

/** Told on the main thread: once per image, before it is compressed, then its result or error. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

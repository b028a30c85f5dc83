/*
 * Gathers three kinds of overlays: static processors, PNG pasters and GIF pasters. It turns each
 * one into cache files under the context's cache directory and registers the results with a native
 * paster handle. The calls go in order: add the pasters, run applyToFrame or applyToPreview to
 * write their output, then run rebuildNativeConfig to pass the output paths to native code.
 * release() tears the handle down. Static and PNG pasters share one layer-index sequence, while
 * GIF pasters keep their own.
 */
package com.syralia.ffmpeg;

import android.content.Context;

import com.syralia.ffmpeg.libnative.VideoConvertNative;
import com.syralia.ffmpeg.paster.LTGifPaster;
import com.syralia.ffmpeg.paster.PasterProcessor;
import com.syralia.ffmpeg.paster.PngPaster;
import com.syralia.ffmpeg.util.CacheDirs;
import com.syralia.ffmpeg.util.MediaInfoReader;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class LTPasterManager {
    private Context context;
    final int gifDecodeMode = 26;
    private int colorFormat = 0;
    private List<PasterProcessor> staticPasters = new LinkedList<>();
    private List<PngPaster> pngPasters = new LinkedList<>();
    private List<LTGifPaster> gifPasters = new LinkedList<>();
    final int scaleMode = 28;
    final int renderMode = 33;
    /**
     * This field is public so that LTPasterPreviewer can build its preview handle on top of it;
     * release() sets it back to 0.
     */
    public long nativePtr = 0;
    private final String TAG = LTPasterManager.class.getSimpleName();

    public native long ltPasterPtrCreate();

    public native void ltPasterPtrDestroy(long ptr);

    public native void ltResetGifDecodeFrameOptions(long ptr);

    public native void ltOnclearDynamicPasterConfig(long ptr);

    public native void ltOnClearStaticPasterConfig(long ptr);

    private native void ltOnAddStaticPasterConfig(long ptr, String output, int x, int y, int layerIndex, float startTime, float endTime);

    private native void ltOnAddDynamicPasterConfig(long ptr, String dir, int x, int y, int layerIndex, float startTime, float endTime);

    static {
        // Runs once, when the class is first initialized, so the native methods are linked before
        // any instance uses them; if the library is missing, this throws UnsatisfiedLinkError.
        System.loadLibrary("ltffmpeg");
    }

    public LTPasterManager(Context context) {
        this.context = context;
        // The gif directory is deleted before it is created again, so frame folders left by
        // earlier instances are gone before new GIFs are decoded.
        CacheDirs.deleteDir(context.getCacheDir() + "/ffmpeg/cache/paster/gif");
        CacheDirs.createCacheDir(context, "/ffmpeg/cache/paster/watermask");
        CacheDirs.createCacheDir(context, "/ffmpeg/cache/paster/png");
        CacheDirs.createCacheDir(context, "/ffmpeg/cache/paster/gif");
        CacheDirs.createCacheDir(context, "/ffmpeg/cache/paster/svga");
        // This object owns the handle until release() destroys it and sets it to 0.
        this.nativePtr = ltPasterPtrCreate();
    }

    private void deleteCache() {
        CacheDirs.deleteDir(this.context.getCacheDir() + "/ffmpeg/cache");
    }

    public void addGifPaster(LTGifPaster pasterGif) {
        // A GIF's index is the current GIF count: the first gets 0 and the second 1, no matter how
        // many static or PNG pasters exist.
        pasterGif.setLayerIndex(this.gifPasters.size());
        this.gifPasters.add(pasterGif);
    }

    public void addPngPaster(PngPaster png) {
        // Static and PNG pasters draw from one counter. For example, two static pasters take 0 and
        // 1, a PNG added next gets 2, and a static paster added after that gets 3. After
        // clearPasters() the counter starts again at 0.
        png.setLayerIndex(this.staticPasters.size() + this.pngPasters.size());
        this.pngPasters.add(png);
    }

    public void addStaticPaster(PasterProcessor processor) {
        processor.setLayerIndex(this.staticPasters.size() + this.pngPasters.size());
        this.staticPasters.add(processor);
    }

    /**
     * Clears only the Java lists. The native config keeps its entries until rebuildNativeConfig() runs.
     */
    public void clearPasters() {
        this.staticPasters.clear();
        this.pngPasters.clear();
        this.gifPasters.clear();
    }

    public List<LTGifPaster> getGifPasters() {
        return this.gifPasters;
    }

    public List<PngPaster> getPngPasters() {
        return this.pngPasters;
    }

    public List<PasterProcessor> getStaticPasters() {
        return this.staticPasters;
    }

    public void release() {
        // Decode options and both configs are cleared before the handle is destroyed; afterwards
        // nativePtr is 0.
        ltResetGifDecodeFrameOptions(this.nativePtr);
        ltOnClearStaticPasterConfig(this.nativePtr);
        ltOnclearDynamicPasterConfig(this.nativePtr);
        ltPasterPtrDestroy(this.nativePtr);
        this.nativePtr = 0L;
    }

    public void rebuildNativeConfig() {
        // Both native configs are emptied first, so calling this again replaces the entries
        // instead of adding duplicates.
        ltOnClearStaticPasterConfig(this.nativePtr);
        ltOnclearDynamicPasterConfig(this.nativePtr);
        for (PasterProcessor static_paster : getStaticPasters()) {
            String output = static_paster.getOutputPath();
            // Pasters with no output path yet are skipped. This happens until applyToFrame() or applyToPreview() has
            // converted them.
            if (output != null) {
                ltOnAddStaticPasterConfig(this.nativePtr, output, static_paster.getLayerX(), static_paster.getLayerY(), static_paster.getLayerIndex(), static_paster.getStartTime(), static_paster.getEndTime());
            }
        }
        for (PngPaster png_paster : getPngPasters()) {
            String output = png_paster.getOutputPath();
            if (output != null) {
                // PNG pasters go into the same static config as the static processors and differ
                // only in how their files were produced.
                ltOnAddStaticPasterConfig(this.nativePtr, output, png_paster.getLayerX(), png_paster.getLayerY(), png_paster.getLayerIndex(), png_paster.getStartTime(), png_paster.getEndTime());
            }
        }
        for (LTGifPaster gif_paster : getGifPasters()) {
            String outputDir = gif_paster.getOutputPath();
            if (outputDir != null) {
                // A GIF is registered by its frame directory rather than a single file, through
                // the dynamic config.
                ltOnAddDynamicPasterConfig(this.nativePtr, outputDir, gif_paster.getLayerX(), gif_paster.getLayerY(), gif_paster.getLayerIndex(), gif_paster.getStartTime(), gif_paster.getEndTime());
            }
        }
    }

    public int applyToFrame(long decoderPtr, MediaInfoReader.MediaInfo dstMediaInfo, boolean cropAlignEnabled) {
        // The first negative code is returned at once. Pasters before it keep their converted
        // files, and later ones, GIFs included, are not processed.
        for (PasterProcessor static_paster : this.staticPasters) {
            static_paster.cropAlignEnabled = cropAlignEnabled;
            // The file name carries the layer index, so two pasters with the same fileName do not
            // overwrite each other: layer 1 with "logo.png" gives "cache_1_logo.png".
            File cacheFile = CacheDirs.getCacheFile(this.context, "/ffmpeg/cache/paster/watermask", "cache_" + static_paster.getLayerIndex() + "_" + static_paster.fileName);
            int ret = static_paster.convert(dstMediaInfo, cacheFile.getAbsolutePath());
            if (ret < 0) {
                return ret;
            }
        }
        for (PngPaster png_paster : this.pngPasters) {
            png_paster.cropAlignEnabled = cropAlignEnabled;
            File cacheFile = CacheDirs.getCacheFile(this.context, "/ffmpeg/cache/paster/png", "cache_" + png_paster.getLayerIndex() + "_" + png_paster.fileName);
            int ret = png_paster.convert(dstMediaInfo, cacheFile.getAbsolutePath());
            if (ret < 0) {
                return ret;
            }
        }
        // The caller's decoder is reset before any GIF is decoded through it.
        VideoConvertNative.ltResetGifDecodeFrameOptions(decoderPtr);
        for (LTGifPaster gif_paster : this.gifPasters) {
            // Each GIF is given the outside decoder, the crop flag copied into enabled, and a
            // fixed value of 33 for quality, whereas applyToPreview uses 26.
            gif_paster.decoderHandle = decoderPtr;
            gif_paster.enabled = cropAlignEnabled;
            gif_paster.quality = 33;
            // One directory per name and layer index. Name "a" with index 2 gives
            // "/ffmpeg/cache/paster/gif/a_2" under the cache dir.
            String gifSubOutputPath = "/ffmpeg/cache/paster/gif/" + gif_paster.name + "_" + gif_paster.getLayerIndex();
            CacheDirs.createCacheDir(this.context, gifSubOutputPath);
            // The sub path is relative, so the cache directory is put in front of it to build the
            // absolute output directory.
            int ret = gif_paster.convertGif(dstMediaInfo, this.context.getCacheDir() + gifSubOutputPath);
            if (ret < 0) {
                return ret;
            }
        }
        // This also returns 0 when all three lists are empty.
        return 0;
    }

    /**
     * Same early-return rules as applyToFrame(). It uses the raw width, height and rotate values and this
     * manager's own native handle instead of an outside decoder.
     */
    public int applyToPreview(MediaInfoReader.MediaInfo dstMediaInfo, boolean cropAlignEnabled) {
        for (PasterProcessor static_paster : this.staticPasters) {
            static_paster.cropAlignEnabled = cropAlignEnabled;
            File cacheFile = CacheDirs.getCacheFile(this.context, "/ffmpeg/cache/paster/watermask", "cache_" + static_paster.getLayerIndex() + "_" + static_paster.fileName);
            // Only width, height and rotate are passed here, where applyToFrame passes the whole
            // MediaInfo.
            int ret = static_paster.processRawParams(dstMediaInfo.width, dstMediaInfo.height, dstMediaInfo.rotate, cacheFile.getAbsolutePath());
            if (ret < 0) {
                return ret;
            }
        }
        for (PngPaster png_paster : this.pngPasters) {
            png_paster.cropAlignEnabled = cropAlignEnabled;
            File cacheFile = CacheDirs.getCacheFile(this.context, "/ffmpeg/cache/paster/png", "cache_" + png_paster.getLayerIndex() + "_" + png_paster.fileName);
            int ret = png_paster.convertImage(dstMediaInfo.width, dstMediaInfo.height, dstMediaInfo.rotate, cacheFile.getAbsolutePath());
            if (ret < 0) {
                return ret;
            }
        }
        // Preview GIF decoding goes through this manager's own handle, so its options are reset
        // here rather than a decoder's.
        ltResetGifDecodeFrameOptions(this.nativePtr);
        for (LTGifPaster gif_paster : this.gifPasters) {
            gif_paster.enabled = cropAlignEnabled;
            gif_paster.quality = 26;
            String gifSubOutputPath = "/ffmpeg/cache/paster/gif/" + gif_paster.name + "_" + gif_paster.getLayerIndex();
            CacheDirs.createCacheDir(this.context, gifSubOutputPath);
            int ret = gif_paster.convertGifWithDecoder(dstMediaInfo, this.context.getCacheDir() + gifSubOutputPath, this.nativePtr);
            if (ret < 0) {
                return ret;
            }
        }
        return 0;
    }

    public void setColorFormat(int colorFormat) {
        // The value is only stored here; no method in this class reads it.
        this.colorFormat = colorFormat;
    }
}

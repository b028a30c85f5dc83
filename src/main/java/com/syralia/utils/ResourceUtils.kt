/*
 * Reads app resources and assets through the application context, which is looked up again on
 * every access, so the object keeps no state of its own. The bitmap helpers share one pattern: a
 * bounds-only decode to learn the size, an inSampleSize derived from that size, then a second
 * decode with the same options. Asset copying recurses, with copyAssetDir listing a directory and
 * copyAsset either copying a file or descending into a subdirectory. Several static forms take an
 * optional context and fall back to the application's when it is null, and many of them are
 * aliases for one another.
 */
package com.syralia.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.util.DisplayMetrics
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes
import androidx.annotation.AnyRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.syralia.cca.comp.base.util.DensityUtils
import java.io.File
import java.io.IOException

object ResourceUtils {
    /**
     * Android never assigns 0 as a resource id, so it marks "no resource", as returned by
     * getResourceId for a missing name.
     */
    @AnyRes
    const val NO_RES = 0

    /**
     * This is fetched on each use rather than stored, so no context reference is held between
     * calls.
     */
    private val mContext: Context
        get() = AppContextHolder.getAppContext()

    fun getDimension(@DimenRes id: Int) = mContext.resources.getDimension(id)

    /**
     * Truncates the pixel value toward zero, whereas getDimenPixelSize below rounds it.
     */
    fun getDimensionOffset(@DimenRes id: Int) = mContext.resources.getDimensionPixelOffset(id)

    fun getDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(mContext, id)

    /**
     * Returns 0 when no resource of that name and type exists in this package; type.text is passed
     * as the type name.
     */
    fun getResourceId(name: String, type: ResType) = mContext.resources.getIdentifier(name, type.text, mContext.packageName)

    /**
     * Any failure, including an unreadable file, is printed and reported as ORIENTATION_NORMAL, so
     * callers never see an exception; getExifRotation below lets an IOException escape instead.
     */
    fun getExifOrientation(filePath: String) =
            try {
                ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } catch (e: Exception) {
                e.printStackTrace()
                ExifInterface.ORIENTATION_NORMAL
            }

    @Throws(IOException::class)
    fun getExifRotation(filePath: String): Int {
        val exifInterface = ExifInterface(filePath)
        val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        // Only the three pure rotations map to degrees; mirrored, transposed and unknown
        // orientations all give 0.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            else -> 0
        }
    }

    fun getIntArray(@ArrayRes id: Int) = mContext.resources.getIntArray(id)

    /**
     * 获取9Patch图片资源
     * @param id 图片资源ID
     */
    fun getNinePatch(@DrawableRes id: Int) = decodeResourceBitmap(id)?.let {
        // The stretch data comes from the decoded bitmap's ninePatchChunk; when decoding fails the
        // whole call yields null.
        NinePatch(it, it.ninePatchChunk, null)
    }

    fun openRawResource(@RawRes id: Int) = mContext.resources.openRawResource(id)

    fun getRawResourcePath(@RawRes id: Int) = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + AppContextHolder.getAppContext().packageName + "/" + id

    fun getRawResourceUri(@RawRes id: Int): Uri = Uri.parse(getRawResourcePath(id))

    fun getStringResource(@StringRes id: Int) = mContext.getString(id)

    fun getStringArray(@ArrayRes id: Int) = mContext.resources.getStringArray(id)

    /**
     * With an action, the array is handed to it and then recycled, so the returned array must not
     * be read afterwards; without one, the caller gets a live array and must recycle it.
     */
    fun obtainTypedArray(@ArrayRes id: Int, action: (TypedArray.() -> Unit)? = null): TypedArray {
        val typeArray = mContext.resources.obtainTypedArray(id)

        if (action != null) {
            typeArray.action()
            typeArray.recycle()
        }

        return typeArray
    }

    /**
     * Succeeds only when the path opens as a stream; copyAsset relies on this to tell asset files
     * from asset directories, which cannot be opened.
     */
    private fun assetExists(fileName: String) = try {
        mContext.assets.open(fileName)?.let {
            // a failure while closing does not mean the asset is missing
            try {
                it.close()
            } catch (e: Exception) {
            }
        }
        true
    } catch (e: Exception) {
        false
    }

    private fun copyAsset(assetPath: String, saveDirPath: String, fileName: String) {
        // A file is copied to saveDirPath/fileName; anything else is treated as a directory and
        // mirrored into a subdirectory of that name through copyAssetDir, with no name filter.
        if (assetExists(assetPath))
            FileCopier.copyToFile(mContext.assets.open(assetPath), File(saveDirPath, fileName).absolutePath)
        else copyAssetDir(assetPath, saveDirPath + File.separator + fileName)
    }

    @Throws(IOException::class)
    fun copyAssets(saveDirPath: String?, fileNames: List<String>? = null) = copyAssetDir("", saveDirPath, fileNames)

    @Throws(IOException::class)
    fun copyAssetDir(sourceDirPath: String, saveDirPath: String?, fileNames: List<String>? = null) {
        // A null destination makes the call a no-op.
        if (saveDirPath == null) return

        mContext.assets.list(sourceDirPath)?.let {
            // The destination is created before iterating, so a directory with no entries still
            // produces an empty folder.
            File(saveDirPath).mkdirs()

            it.forEach { item ->
                val sourcePath = if (sourceDirPath == "") item else sourceDirPath + File.separator + item

                if (fileNames == null || fileNames.contains(item)) copyAsset(sourcePath, saveDirPath, item)
            }
        }
    }

    @Throws(IOException::class)
    fun copyAssetFile(fileName: String, savePath: String) = FileCopier.copyToFile(mContext.assets.open(fileName), savePath)

    fun loadAnimation(@AnimRes id: Int) = AnimationUtils.loadAnimation(mContext, id)

    @Throws(IOException::class)
    fun decodeAssetBitmap(fileName: String, width: Int = DensityUtils.dpToPx(35), height: Int = DensityUtils.dpToPx(35)) = mContext.assets.open(fileName).use {
        BitmapFactory.Options().apply {
            inDensity = DisplayMetrics.DENSITY_XXHIGH
            inScreenDensity = AppContextHolder.getAppContext().resources.displayMetrics.densityDpi
            inTargetDensity = AppContextHolder.getAppContext().resources.displayMetrics.densityDpi
            inJustDecodeBounds = true
        }.let { options ->
            BitmapFactory.decodeStream(it, null, options)
            options.inSampleSize = BitmapUtil.calculateInSampleSize(options, width, height)
            options.inJustDecodeBounds = false
            // The full decode reads from a fresh stream that is closed by its own use block, while
            // the outer block closes the first stream.
            mContext.assets.open(fileName).use { stream -> BitmapFactory.decodeStream(stream, null, options) }
        }
    }

    fun getAssetPrefix() = ContentResolver.SCHEME_FILE + ":///android_asset/"

    fun toAssetUri(fileName: String? = "") = getAssetPrefix() + fileName

    @Throws(IOException::class)
    fun readAssetText(fileName: String): String? = mContext.resources.assets.open(fileName).use {
        ByteArray(it.available()).let { buffer ->
            it.read(buffer)
            String(buffer)
        }
    }

    fun decodeResourceBitmap(@DrawableRes id: Int, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = config
        }

        // Returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(mContext.resources, id, options)
    }

    fun decodeResourceWithOptions(@DrawableRes id: Int, options: BitmapFactory.Options) = BitmapFactory.decodeResource(mContext.resources, id, options)

    fun decodeFileBitmap(filePath: String?, options: BitmapFactory.Options, maxWidth: Int? = null, maxHeight: Int? = null, calcScaleSize: Boolean = false): Bitmap? {
        // A null path or a file that does not exist yields null before any decoding.
        if (filePath == null || !File(filePath).exists()) return null

        // Downsampling happens only when both limits are positive; otherwise the caller's options
        // are used unchanged for a single full decode. The caller's options object is modified in
        // place.
        if (maxWidth != null && maxWidth > 0 && maxHeight != null && maxHeight > 0) {
            options.apply {
                inJustDecodeBounds = true
            }.let { opts -> BitmapFactory.decodeFile(filePath, opts) }

            val sampleSize = if (calcScaleSize) {
                // With calcScaleSize, the limits first pass through
                // BitmapUtil.calculateScaledSize, and the sample size is computed against its
                // width and height.
                val scaledSize = BitmapUtil.calculateScaledSize(maxWidth, maxHeight)
                BitmapUtil.calculateInSampleSize(options, scaledSize.width, scaledSize.height)
            } else BitmapUtil.calculateInSampleSize(options, maxWidth, maxHeight)

            options.apply {
                inSampleSize = sampleSize
                inJustDecodeBounds = false
                // Turning off inScaled disables density scaling of the result, leaving only the
                // sampling.
                inScaled = false
            }
        }

        return BitmapFactory.decodeFile(filePath, options)
    }

    fun decodeFileWithConfig(
            filePath: String?,
            maxWidth: Int? = null,
            maxHeight: Int? = null,
            config: Bitmap.Config = Bitmap.Config.ARGB_8888,
            calcScaleSize: Boolean = false
    ): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inPreferredConfig = config
        }

        return decodeFileBitmap(filePath, options, maxWidth, maxHeight, calcScaleSize)
    }

    fun getResourceBounds(@DrawableRes id: Int): BitmapFactory.Options {
        val opt = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        // Bounds-only decode: no pixels are allocated, and opt carries outWidth, outHeight and
        // outMimeType.
        BitmapFactory.decodeResource(mContext.resources, id, opt)
        return opt
    }

    fun getFileBounds(file: File?) = getImageBounds(file?.absolutePath ?: "")

    fun getImageBounds(filePath: String, checkRotation: Boolean = false): BitmapFactory.Options {
        val opt = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(filePath, opt)

        if (checkRotation) {
            val exifOrientation = getExifOrientation(filePath)
            // Quarter-turn orientations swap the reported sides to match the image as displayed,
            // so a 4000x3000 file tagged ROTATE_90 reports 3000x4000. Unreadable EXIF counts as
            // normal, so nothing is swapped.
            if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                val width = opt.outWidth

                // 考虑图片旋转角度
                opt.outWidth = opt.outHeight
                opt.outHeight = width
            }
        }

        return opt
    }

    @JvmStatic
    fun getColor(@ColorRes id: Int) = ContextCompat.getColor(mContext, id)

    fun getColorStateList(@ColorRes id: Int) = ContextCompat.getColorStateList(mContext, id)

    /** The object itself, for callers that reach it as ResourceUtils.instance / AppResources. */
    val instance: ResourceUtils
        get() = this

    val AppResources: ResourceUtils
        get() = this

    // The forms below take the context to read from (the application's when null) and are
    // static for Java callers.

    @JvmStatic
    fun getString(context: Context?, @StringRes id: Int): String = (context ?: mContext).getString(id)

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String =
        if (args.isEmpty()) mContext.getString(id) else mContext.getString(id, *args)

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getAppString(@StringRes id: Int): String = mContext.getString(id)

    @JvmStatic
    fun getContextString(context: Context?, @StringRes id: Int) = getString(context, id)

    @JvmStatic
    fun getStringFrom(context: Context?, @StringRes id: Int) = getString(context, id)

    /** The string in the language the given context (an activity) is configured for. */
    @JvmStatic
    fun getLocalizedString(context: Context?, @StringRes id: Int) = getString(context, id)

    @JvmStatic
    fun getStringArray(context: Context?, @ArrayRes id: Int): Array<String> = (context ?: mContext).resources.getStringArray(id)

    @JvmStatic
    fun getColor(context: Context?, @ColorRes id: Int) = ContextCompat.getColor(context ?: mContext, id)

    @JvmStatic
    fun getAppColor(@ColorRes id: Int) = ContextCompat.getColor(mContext, id)

    @JvmStatic
    fun getColorRes(@ColorRes id: Int) = ContextCompat.getColor(mContext, id)

    @JvmStatic
    fun getDrawable(context: Context?, @DrawableRes id: Int) = ContextCompat.getDrawable(context ?: mContext, id)

    @JvmStatic
    fun getDimension(context: Context?, @DimenRes id: Int) = (context ?: mContext).resources.getDimension(id)

    @JvmStatic
    fun getDimen(context: Context?, @DimenRes id: Int) = getDimension(context, id)

    @JvmStatic
    fun getDimenPixelSize(context: Context?, @DimenRes id: Int) = (context ?: mContext).resources.getDimensionPixelSize(id)

    /** Id of the raw resource with this name (a ringtone, say); 0 when there is none. */
    @JvmStatic
    fun getResourceId(context: Context?, name: String?): Int {
        val ctx = context ?: mContext
        // A null or empty name returns NO_RES without a lookup; only resources of type raw in the
        // context's package are searched.
        return if (name.isNullOrEmpty()) NO_RES else ctx.resources.getIdentifier(name, "raw", ctx.packageName)
    }

    @JvmStatic
    fun getRawId(context: Context?, name: String?) = getResourceId(context, name)

    @JvmStatic
    fun getRawResId(context: Context?, name: String?) = getResourceId(context, name)

    /**
     * Plain options and no limits, so the file is decoded at full size.
     */
    fun decodeFileBitmap(filePath: String?) = decodeFileBitmap(filePath, BitmapFactory.Options())

    /**
     * Uses ARGB_8888 and no size limits, through decodeFileWithConfig.
     */
    fun decodeBitmap(filePath: String?) = decodeFileWithConfig(filePath)

    /**
     * Bounds only, without the EXIF side swap.
     */
    fun decodeBounds(filePath: String) = getImageBounds(filePath)

    fun decodeResource(@DrawableRes id: Int) = decodeResourceBitmap(id)
}

package com.syralia.ext

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/*
 * String, path and bitmap helpers of the media SDK.
 */

/** Text checks the media SDK uses on names, paths and ids. */
object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    fun isExistFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    /** Names that cannot serve as a file name: blank, or containing a path or reserved character. */
    fun isSpecialName(name: String): Boolean = name.isBlank() || name.any { it in "\\/:*?\"<>|" }

    /** A display name worth showing: not blank and not a placeholder such as "null" or "unknown". */
    fun isValidName(name: String): Boolean =
        name.isNotBlank() && !name.equals("null", true) && !name.equals("<unknown>", true) && !name.equals("unknown", true)
}

fun String.hasText(): Boolean = isNotBlank()

fun String?.isEmptyString(): Boolean = this == null || isEmpty()

fun String?.isEmptyPath(): Boolean = this == null || isBlank()

fun String?.isNotEmptyPath(): Boolean = !isEmptyPath()

/** An id or path that is set: not blank and not the text "null". */
fun String?.isValid(): Boolean = this != null && isNotBlank() && this != "null"

/** An absolute path, as of a file or of a media store uri (Uri.path); not a URL or a name. */
fun String.isFilePath(): Boolean = isNotBlank() && startsWith("/")

/** A path that names an existing file or directory. */
fun String.isValidPath(): Boolean = isNotBlank() && File(this).exists()

/** True when the text has a format specifier such as %s, %d or %.1f. */
fun String.hasFormatSpecifier(): Boolean = Regex("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z]").containsMatchIn(this)

/** A format name, mime type or file name of a GIF. */
fun String.isGifFormat(): Boolean = equals("gif", true) || endsWith("/gif", true) || isGif()

/** A format name, mime type or file name of a JPEG. */
fun String.isJpegFormat(): Boolean =
    equals("jpg", true) || equals("jpeg", true) || endsWith("/jpeg", true) || isJpg()

/** Size of the bitmap's pixels in bytes. */
fun getBitmapSize(bitmap: Bitmap): Int = bitmap.allocationByteCount

/** A mutable copy with the same config (ARGB_8888 when unknown), or null when it cannot be made. */
fun Bitmap.copyAs(): Bitmap? = if (isRecycled) null else copy(config ?: Bitmap.Config.ARGB_8888, true)

fun Bitmap.copyBitmap(): Bitmap? = copyAs()

fun Bitmap.safeCopy(): Bitmap? = try {
    copyAs()
} catch (e: OutOfMemoryError) {
    null
}

/** Writes the bitmap to file (creating parent folders); false when writing failed. */
fun Bitmap.saveToFile(file: File, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): Boolean =
    try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { compress(format, quality, it) }
    } catch (e: Exception) {
        false
    }

fun Bitmap.saveToFile(path: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG): Boolean =
    saveToFile(File(path), format)

fun Bitmap.saveTo(path: String, format: Bitmap.CompressFormat): Boolean = saveToFile(File(path), format)

fun Bitmap.saveToFilePath(path: String, format: Bitmap.CompressFormat, quality: Int): Boolean =
    saveToFile(File(path), format, quality)

/** The number in the text, or 0 when it is not one (speed and volume values). */
fun String.toFloat(): Float = convertFloat()

/** dp to px, for callers that pass the value as an argument. */
fun toPx(value: Number): Int = value.toPx()

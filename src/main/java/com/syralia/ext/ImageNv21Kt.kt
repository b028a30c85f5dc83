/*
 * Packs a three-plane Image with half-resolution chroma, cropped to cropRect, into one NV21 array:
 * the Y plane first, then V and U interleaved. Each plane is walked row by row from the crop
 * corner, with a bulk copy when bytes are contiguous and every pixelStride-th byte picked
 * otherwise.
 */
package com.syralia.ext

import android.graphics.ImageFormat
import android.media.Image
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun Image.generateNV21Data(): ByteArray {
    val crop = this.cropRect
    val format = this.format
    val width = crop.width()
    val height = crop.height()
    val planes = this.planes
    // The size comes from the format's bits per pixel; at 12 bits, a 640x480 crop gives 460800
    // bytes.
    val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
    // Scratch row for strided planes, sized from the Y plane's stride so it can hold any chroma
    // row span.
    val rowData = ByteArray(planes[0].rowStride)
    var channelOffset = 0
    var outputStride = 1
    val size = width * height
    for (i in planes.indices) {
        when (i) {
            0 -> {
                channelOffset = 0
                outputStride = 1
            }
            1 -> {
                // U bytes go to odd offsets after the Y block and V bytes (plane 2) to even ones,
                // which gives NV21's V-then-U order.
                channelOffset = size + 1
                outputStride = 2
            }
            2 -> {
                channelOffset = size
                outputStride = 2
            }
        }
        val buffer = planes[i].buffer
        val rowStride = planes[i].rowStride
        val pixelStride = planes[i].pixelStride
        // chroma planes are subsampled by 2 in both directions
        val shift = if (i == 0) 0 else 1
        val planeWidth = width shr shift
        val planeHeight = height shr shift
        buffer.position((crop.top shr shift) * rowStride + (crop.left shr shift) * pixelStride)
        for (row in 0 until planeHeight) {
            val length: Int
            if (pixelStride == 1 && outputStride == 1) {
                length = planeWidth
                buffer[data, channelOffset, length]
                channelOffset += length
            } else {
                // Reads only up to the last sampled byte, so at width 320 and stride 2 it reads
                // 639 bytes and never needs the trailing padding.
                length = (planeWidth - 1) * pixelStride + 1
                buffer[rowData, 0, length]
                for (col in 0 until planeWidth) {
                    data[channelOffset] = rowData[col * pixelStride]
                    channelOffset += outputStride
                }
            }
            // Skips the row padding, except after the last row, where the buffer may end before a
            // full stride.
            if (row < planeHeight - 1) {
                buffer.position(buffer.position() + rowStride - length)
            }
        }
    }
    return data
}
